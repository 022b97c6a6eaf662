/*
 * Sends a request built from the tag to the sendPeriod endpoint and parses the reply into a
 * UserPeriodComplete. It passes that result, with the caller's extras and the response text, to a
 * PeriodRequestListener. The tag is checked with ApiClient before any request; the call then runs
 * asynchronously, and loadRequest returns before the listener hears back. Error cases end in
 * failureCall with BadRequestException, ConnectionServiceException or the caught HappyException.
 */
package app.userperiod;

import android.os.Bundle;

import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.EvaluationsApi;

import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class PeriodRequestLoader extends ResponseChecker {

    public interface PeriodRequestListener extends FailureListener {
        void onRequestLoaded(UserPeriodComplete period, Bundle extras, String rawBody);
    }

    public static void loadRequest(final String tag, final Bundle extras, final PeriodRequestListener listener) {
        final EvaluationsApi api = ApiClient.getRetrofit().create(EvaluationsApi.class);
        if (ApiClient.isValidRequest(true, tag)) {
            // The body sent is built from the same tag that passed isValidRequest.
            Call<String> call = api.sendPeriod(ApiClient.buildRequestBody(tag));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // Runs first, so a HappyException for the status code reaches failureCall
                        // before the body is parsed.
                        checkStatusCode(response.code());
                        UserPeriodComplete period = ProfileParser.parseUserPeriodComplete(response.body());
                        listener.onRequestLoaded(period, extras, response.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
