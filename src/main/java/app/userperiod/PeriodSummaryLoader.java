/*
 * Sends a request built from the tag to the finishPeriod endpoint and parses the reply into a
 * UserPeriodComplete. It passes that result to a PeriodSummaryListener with the caller's extras
 * and the response text. The flow runs tag check, asynchronous call, status check, parse,
 * callback. A rejected tag, a transport failure or a HappyException each end in failureCall
 * instead.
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

public class PeriodSummaryLoader extends ResponseChecker {

    public interface PeriodSummaryListener extends FailureListener {
        void onSummaryLoaded(UserPeriodComplete period, Bundle extras, String rawBody);
    }

    public static void loadSummary(final String tag, final Bundle extras, final PeriodSummaryListener listener) {
        // Built before the tag is checked, so a proxy is created even when the request is
        // rejected.
        final EvaluationsApi api = ApiClient.getRetrofit().create(EvaluationsApi.class);
        if (ApiClient.isValidRequest(true, tag)) {
            Call<String> call = api.finishPeriod(ApiClient.buildRequestBody(tag));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        UserPeriodComplete period = ProfileParser.parseUserPeriodComplete(response.body());
                        listener.onSummaryLoaded(period, extras, response.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Retrofit calls this for network errors or for exceptions while building the
                    // request or reading the response; HTTP error codes still arrive in onResponse
                    // and reach checkStatusCode.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
