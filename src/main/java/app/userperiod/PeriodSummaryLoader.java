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
 * Holds no state; the static loadSummary is the only entry point, with results delivered to the
 * listener.
 */
public class PeriodSummaryLoader extends ResponseChecker {

    public interface PeriodSummaryListener extends FailureListener {
        void onSummaryLoaded(UserPeriodComplete period, Bundle extras, String rawBody);
    }

    public static void loadSummary(final String tag, final Bundle extras, final PeriodSummaryListener listener) {
        final EvaluationsApi api = ApiClient.getInstance().create(EvaluationsApi.class);
        // If the tag is invalid, nothing is enqueued and failure is reported at once with
        // BadRequestException.
        if (ApiClient.isValid(true, tag)) {
            ApiCall<String> call = api.finishPeriod(ApiClient.buildBody(tag));
            call.enqueue(new ApiCallback() {
                @Override
                public void onSuccess(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        // Checking the status before parsing keeps error responses away from
                        // parseUserPeriod.
                        checkStatusCode(response.getStatusCode());
                        UserPeriodComplete period = ResponseParser.parseUserPeriod(response.getBody());
                        listener.onSummaryLoaded(period, extras, response.getBody());
                    } catch (HappyException e) {
                        // A HappyException from the check or the parse goes to failureCall, and
                        // onSummaryLoaded is skipped.
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onError(ApiCall<String> call, Throwable t) {
                    // Network-level failures all surface as ConnectionServiceException, without
                    // the Throwable.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
