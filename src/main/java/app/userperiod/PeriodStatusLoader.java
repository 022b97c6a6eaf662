/*
 * Posts the tag's request body to the rejectPeriod endpoint and reports the parsed
 * UserPeriodComplete through a PeriodStatusListener, together with the caller's extras and the raw
 * response text. loadStatus only queues the call, and results come later from Retrofit. The
 * exception is a rejected tag, which fails at once with BadRequestException. The status check and
 * parsing share one try block, so a HappyException from either skips onStatusLoaded.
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

public class PeriodStatusLoader extends ResponseChecker {

    public interface PeriodStatusListener extends FailureListener {
        /**
         * extras is handed back as passed; the loader neither reads nor changes it.
         */
        void onStatusLoaded(UserPeriodComplete period, Bundle extras, String rawBody);
    }

    public static void loadStatus(final String tag, final Bundle extras, final PeriodStatusListener listener) {
        final EvaluationsApi api = ApiClient.getRetrofit().create(EvaluationsApi.class);
        if (ApiClient.isValidRequest(true, tag)) {
            Call<String> call = api.rejectPeriod(ApiClient.buildRequestBody(tag));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        UserPeriodComplete period = ProfileParser.parseUserPeriodComplete(response.body());
                        listener.onStatusLoaded(period, extras, response.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Retrofit's Throwable is replaced by a fresh ConnectionServiceException, so
                    // the cause is not visible to the listener.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
