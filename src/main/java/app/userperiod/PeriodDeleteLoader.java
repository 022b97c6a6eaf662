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
 * Holds no state; the static loadDelete reports through PeriodDeleteListener, which
 * PeriodCancelLoader also uses.
 */
public class PeriodDeleteLoader extends ResponseChecker {

    public interface PeriodDeleteListener extends FailureListener {
        /**
         * Unlike the other period listeners, this callback receives no raw body.
         */
        void onDeleteDone(UserPeriodComplete period, Bundle extras);
    }

    public static void loadDelete(final String tag, final Bundle extras, final PeriodDeleteListener listener) {
        final EvaluationsApi api = ApiClient.getInstance().create(EvaluationsApi.class);
        // An invalid tag is rejected locally with BadRequestException.
        if (ApiClient.isValid(true, tag)) {
            ApiCall<String> call = api.updateBlockQuestions(ApiClient.buildBody(tag));
            call.enqueue(new ApiCallback() {
                @Override
                public void onSuccess(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        // The status is checked before parsing, so parseUserPeriod only sees
                        // responses that pass the check.
                        checkStatusCode(response.getStatusCode());
                        UserPeriodComplete period = ResponseParser.parseUserPeriod(response.getBody());
                        listener.onDeleteDone(period, extras);
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onError(ApiCall<String> call, Throwable t) {
                    // Every transport error is reported as ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
