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
 * Holds no state; the static loadStatus sends one request and reports through
 * PeriodStatusListener.
 */
public class PeriodStatusLoader extends ResponseChecker {

    public interface PeriodStatusListener extends FailureListener {
        void onStatusLoaded(UserPeriodComplete period, Bundle extras, String rawBody);
    }

    public static void loadStatus(final String tag, final Bundle extras, final PeriodStatusListener listener) {
        final EvaluationsApi api = ApiClient.getInstance().create(EvaluationsApi.class);
        // Nothing is sent for an invalid tag; BadRequestException goes straight to the listener.
        if (ApiClient.isValid(true, tag)) {
            ApiCall<String> call = api.rejectPeriod(ApiClient.buildBody(tag));
            call.enqueue(new ApiCallback() {
                @Override
                public void onSuccess(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        // Status first: a response that fails the check never reaches
                        // parseUserPeriod.
                        checkStatusCode(response.getStatusCode());
                        UserPeriodComplete period = ResponseParser.parseUserPeriod(response.getBody());
                        // Extras come back unchanged, together with the raw body that was parsed.
                        listener.onStatusLoaded(period, extras, response.getBody());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onError(ApiCall<String> call, Throwable t) {
                    // The cause of a transport error is dropped, and ConnectionServiceException is
                    // reported instead.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
