/*
 * Requests the userPeriod endpoint with a body built from the tag, parses the reply as a
 * UserPeriodComplete and reports it to a PeriodCalendarListener. Control flows from the tag check
 * in ApiClient, through an asynchronous Retrofit call, into onResponse or onFailure, each of which
 * ends in a listener method. Parsing uses the same parser as the approval, detail and request
 * loaders.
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

public class PeriodCalendarLoader extends ResponseChecker {

    public interface PeriodCalendarListener extends FailureListener {
        /**
         * rawBody is the same text that was parsed, so a listener can keep or re-read it without
         * another request.
         */
        void onCalendarLoaded(UserPeriodComplete period, Bundle extras, String rawBody);
    }

    public static void loadCalendar(final String tag, final Bundle extras, final PeriodCalendarListener listener) {
        final EvaluationsApi api = ApiClient.getRetrofit().create(EvaluationsApi.class);
        if (ApiClient.isValidRequest(true, tag)) {
            Call<String> call = api.userPeriod(ApiClient.buildRequestBody(tag));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // Checked before parsing, so a HappyException raised for the status code
                        // goes to failureCall and the body is never parsed.
                        checkStatusCode(response.code());
                        UserPeriodComplete period = ProfileParser.parseUserPeriodComplete(response.body());
                        listener.onCalendarLoaded(period, extras, response.body());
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
