/*
 * Sends a request built from the tag to the cancelPeriod endpoint. It hands the parsed
 * UserPeriodComplete, the caller's extras and the response text to a PeriodDetailListener. The
 * steps run in a fixed order: tag check, asynchronous call, status check, parse, listener. A
 * rejected tag, a transport failure, or a HappyException from the status check or the parser each
 * end in failureCall.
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

public class PeriodDetailLoader extends ResponseChecker {

    public interface PeriodDetailListener extends FailureListener {
        void onDetailLoaded(UserPeriodComplete period, Bundle extras, String rawBody);
    }

    public static void loadDetail(final String tag, final Bundle extras, final PeriodDetailListener listener) {
        // The API proxy is created before the tag check, so it is built even when no request
        // follows.
        final EvaluationsApi api = ApiClient.getRetrofit().create(EvaluationsApi.class);
        if (ApiClient.isValidRequest(true, tag)) {
            Call<String> call = api.cancelPeriod(ApiClient.buildRequestBody(tag));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        UserPeriodComplete period = ProfileParser.parseUserPeriodComplete(response.body());
                        // Called only after the status check and the parse have both finished
                        // without throwing.
                        listener.onDetailLoaded(period, extras, response.body());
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
