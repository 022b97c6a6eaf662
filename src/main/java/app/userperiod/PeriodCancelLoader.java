package app.userperiod;

import android.os.Bundle;

import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.ResponseParser;

import app.api2.EvaluationsApi;

import app.net.ResponseChecker;

import http.ApiCall;
import http.ApiResponse;

import client.ApiCallback;
import client.ApiClient;

/**
 * Holds no state; there is no listener type of its own, so results arrive through
 * PeriodDeleteLoader.PeriodDeleteListener.
 */
public class PeriodCancelLoader extends ResponseChecker {

    /**
     * Success reaches the same onDeleteDone callback that loadDelete uses, without the raw body.
     */
    public static void loadCancel(final String tag, final Bundle extras, final PeriodDeleteLoader.PeriodDeleteListener listener) {
        final EvaluationsApi api = ApiClient.getInstance().create(EvaluationsApi.class);
        // An invalid tag fails at once with BadRequestException.
        if (ApiClient.isValid(true, tag)) {
            ApiCall<String> call = api.updateBlockResponses(ApiClient.buildBody(tag));
            call.enqueue(new ApiCallback() {
                @Override
                public void onSuccess(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        // The status check runs before parseUserPeriod touches the body.
                        checkStatusCode(response.getStatusCode());
                        UserPeriodComplete period = ResponseParser.parseUserPeriod(response.getBody());
                        listener.onDeleteDone(period, extras);
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onError(ApiCall<String> call, Throwable t) {
                    // The Throwable is dropped and a ConnectionServiceException is reported.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
