package app.userperiod;

import android.os.Bundle;

import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.ResponseParser;

import app.api2.EvaluationsApi;

import app.net.FailureListener;
import app.net.ResponseChecker;

import http.ApiCall;
import http.ApiResponse;

import client.ApiCallback;
import client.ApiClient;

/**
 * Holds no state; the static loadCalendar sends one request and reports a UserPeriodComplete
 * through PeriodCalendarListener.
 */
public class PeriodCalendarLoader extends ResponseChecker {

    public interface PeriodCalendarListener extends FailureListener {
        void onCalendarLoaded(UserPeriodComplete period, Bundle extras, String rawBody);
    }

    public static void loadCalendar(final String tag, final Bundle extras, final PeriodCalendarListener listener) {
        final EvaluationsApi api = ApiClient.getInstance().create(EvaluationsApi.class);
        // An invalid tag never produces a request; the listener receives BadRequestException
        // instead.
        if (ApiClient.isValid(true, tag)) {
            ApiCall<String> call = api.userPeriod(ApiClient.buildBody(tag));
            call.enqueue(new ApiCallback() {
                @Override
                public void onSuccess(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        // The status is validated before parsing, so the parser only gets
                        // responses that pass the check.
                        checkStatusCode(response.getStatusCode());
                        UserPeriodComplete period = ResponseParser.parseUserPeriod(response.getBody());
                        // Extras are handed back unchanged, together with the raw body.
                        listener.onCalendarLoaded(period, extras, response.getBody());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onError(ApiCall<String> call, Throwable t) {
                    // Transport errors lose their cause and arrive as ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
