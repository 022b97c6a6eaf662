/*
 * Posts the given JSON through SocialApi.joinMemberGroup and, if the reply passes the status check
 * and base-response parsing, returns the caller's Bundle unchanged through BundleSenderCallback.
 * Validation comes first: if ApiClient.isValidRequest rejects the string, failureCall gets
 * BadRequestException and nothing is sent. A HappyException from checking or parsing goes to
 * failureCall, and so does a transport failure, as ConnectionServiceException.
 */
package app.api;

import android.os.Bundle;

import parsing.ProfileParser;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class BundleSender extends ResponseChecker {

    public static void fetch(String json, Bundle bundle, BundleSenderCallback callback) {

        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);

        if (ApiClient.isValidRequest(true, json)) {

            api.joinMemberGroup(ApiClient.buildRequestBody(json)).enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> acall, Response<String> response) {

                    try {

                        checkStatusCode(response.code());
                        // The parsed result is not kept. Only an exception from parsing changes
                        // the outcome, sending control to failureCall instead of onBundleReceived.
                        ProfileParser.parseBaseResponse(response.body());

                        callback.onBundleReceived(bundle);

                    } catch (HappyException e) {

                        callback.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> acall, Throwable t) {

                    // The Throwable is not passed on, so each transport failure reaches the caller
                    // as a new ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });

        } else {

            callback.failureCall(new BadRequestException());
        }
    }

    /**
     * On success the caller gets back the same Bundle it gave to fetch, which lets context travel
     * across the async call.
     */
    public interface BundleSenderCallback extends FailureListener {

        void onBundleReceived(Bundle bundle);
    }
}
