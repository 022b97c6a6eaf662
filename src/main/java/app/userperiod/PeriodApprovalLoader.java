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
 * Holds no state; the static loadApproval sends one request and reports back through
 * PeriodApprovalListener.
 */
public class PeriodApprovalLoader extends ResponseChecker {

    public interface PeriodApprovalListener extends FailureListener {
        void onApprovalLoaded(UserPeriodComplete period, Bundle extras, String rawBody);
    }

    public static void loadApproval(final String tag, final Bundle extras, final PeriodApprovalListener listener) {
        final EvaluationsApi api = ApiClient.getInstance().create(EvaluationsApi.class);
        // A tag rejected by ApiClient.isValid yields an immediate BadRequestException, and no
        // request is enqueued.
        if (ApiClient.isValid(true, tag)) {
            ApiCall<String> call = api.saveEvaluatorNotes(ApiClient.buildBody(tag));
            call.enqueue(new ApiCallback() {
                @Override
                public void onSuccess(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        // The status is verified before parsing, so a failing response never
                        // becomes a UserPeriodComplete.
                        checkStatusCode(response.getStatusCode());
                        UserPeriodComplete period = ResponseParser.parseUserPeriod(response.getBody());
                        listener.onApprovalLoaded(period, extras, response.getBody());
                    } catch (HappyException e) {
                        // A HappyException from either step ends here, and onApprovalLoaded is not
                        // called.
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onError(ApiCall<String> call, Throwable t) {
                    // Transport failures are flattened to ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
