package app.userperiod;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.ResponseParser;

import app.api2.EvaluationsApi;

import app.model3.PeriodHoliday;

import app.net.FailureListener;
import app.net.ResponseChecker;

import http.ApiCall;
import http.ApiResponse;

import client.ApiCallback;
import client.ApiClient;

/**
 * Holds no state; the static loadHoliday is the only entry point, and it delivers a PeriodHoliday
 * to the listener.
 */
public class PeriodHolidayLoader extends ResponseChecker {

    public interface PeriodHolidayListener extends FailureListener {
        void onHolidayLoaded(PeriodHoliday holiday, Bundle extras, String rawBody);
    }

    public static void loadHoliday(final String tag, final Bundle extras, final PeriodHolidayListener listener) {
        final EvaluationsApi api = ApiClient.getInstance().create(EvaluationsApi.class);
        // An invalid tag short-circuits to BadRequestException without touching the network.
        if (ApiClient.isValid(true, tag)) {
            ApiCall<String> call = api.reviewerEvaluations(ApiClient.buildBody(tag));
            call.enqueue(new ApiCallback() {
                @Override
                public void onSuccess(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        // The status check runs before parseTimeRecord, so only bodies that pass
                        // it are parsed.
                        checkStatusCode(response.getStatusCode());
                        PeriodHoliday holiday = ResponseParser.parseTimeRecord(response.getBody());
                        // Extras are handed back as received, next to the raw response body.
                        listener.onHolidayLoaded(holiday, extras, response.getBody());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onError(ApiCall<String> call, Throwable t) {
                    // Whatever the Throwable, the listener only sees a ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
