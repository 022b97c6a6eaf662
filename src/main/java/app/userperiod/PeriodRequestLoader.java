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
 * Holds no state; the static loadRequest issues one request and answers through
 * PeriodRequestListener.
 */
public class PeriodRequestLoader extends ResponseChecker {

    public interface PeriodRequestListener extends FailureListener {
        void onRequestLoaded(UserPeriodComplete period, Bundle extras, String rawBody);
    }

    public static void loadRequest(final String tag, final Bundle extras, final PeriodRequestListener listener) {
        final EvaluationsApi api = ApiClient.getInstance().create(EvaluationsApi.class);
        // For an invalid tag, the listener fails immediately with BadRequestException and no call
        // is made.
        if (ApiClient.isValid(true, tag)) {
            ApiCall<String> call = api.sendPeriod(ApiClient.buildBody(tag));
            call.enqueue(new ApiCallback() {
                @Override
                public void onSuccess(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        // Status checking precedes parseUserPeriod so error responses are not
                        // parsed.
                        checkStatusCode(response.getStatusCode());
                        UserPeriodComplete period = ResponseParser.parseUserPeriod(response.getBody());
                        // Extras are passed back unchanged, together with the raw body.
                        listener.onRequestLoaded(period, extras, response.getBody());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onError(ApiCall<String> call, Throwable t) {
                    // The Throwable is not forwarded; ConnectionServiceException is reported
                    // instead.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
