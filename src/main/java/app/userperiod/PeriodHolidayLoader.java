/*
 * Posts the tag's request body to the reviewerEvaluations endpoint and parses the reply with
 * parseTimeRecord into a PeriodHoliday for a PeriodHolidayListener. A rejected tag fails
 * synchronously with BadRequestException; otherwise the call is queued and loadHoliday returns at
 * once. In onResponse the status code is checked before parsing, so a HappyException from either
 * step stops the success callback.
 */
package app.userperiod;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.EvaluationsApi;

import app.model3.PeriodHoliday;

import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class PeriodHolidayLoader extends ResponseChecker {

    public interface PeriodHolidayListener extends FailureListener {
        /**
         * holiday is the parsed value of rawBody; extras comes back as the same Bundle passed to
         * loadHoliday.
         */
        void onHolidayLoaded(PeriodHoliday holiday, Bundle extras, String rawBody);
    }

    public static void loadHoliday(final String tag, final Bundle extras, final PeriodHolidayListener listener) {
        final EvaluationsApi api = ApiClient.getRetrofit().create(EvaluationsApi.class);
        if (ApiClient.isValidRequest(true, tag)) {
            Call<String> call = api.reviewerEvaluations(ApiClient.buildRequestBody(tag));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        PeriodHoliday holiday = ProfileParser.parseTimeRecord(response.body());
                        listener.onHolidayLoaded(holiday, extras, response.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The Throwable from Retrofit is dropped; only a new
                    // ConnectionServiceException reaches the listener.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
