/*
 * Posts the venue id string through SocialApi.laborUserComparative and returns a parsed
 * ComparativeReport, the caller's Bundle and the raw body through ListLoaderCallback.
 * ApiClient.isValidRequest checks the input first; if it is rejected, onListFailed gets
 * BadRequestException right away. Otherwise the reply is status-checked and parsed with
 * parseComparativeReport. Any HappyException from those steps goes to onListFailed, and so does
 * any transport failure, as ConnectionServiceException.
 */
package app.api;

import android.os.Bundle;

import parsing.ProfileParser;
import app.model3.ComparativeReport;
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

public class ListLoader extends ResponseChecker {

    public static void fetch(String venueId, Bundle bundle, ListLoaderCallback callback) {

        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);

        if (ApiClient.isValidRequest(true, venueId)) {

            api.laborUserComparative(ApiClient.buildRequestBody(venueId)).enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> acall, Response<String> response) {

                    try {

                        checkStatusCode(response.code());
                        ComparativeReport report =
                            ProfileParser.parseComparativeReport(response.body());

                        // The Bundle captured from fetch comes back unchanged, so the caller can
                        // match this result to the request that started it.
                        callback.onListLoaded(report, bundle, response.body());

                    } catch (HappyException e) {

                        callback.onListFailed(e);
                    }
                }

                @Override
                public void onFailure(Call<String> acall, Throwable t) {

                    callback.onListFailed(new ConnectionServiceException());
                }
            });

        } else {

            callback.onListFailed(new BadRequestException());
        }
    }

    /**
     * fetch reports every error through onListFailed and never calls the inherited failureCall.
     */
    public interface ListLoaderCallback extends FailureListener {

        void onListLoaded(ComparativeReport list, Bundle bundle, String response);

        void onListFailed(HappyException e);
    }
}
