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
 * Holds no state; the static loadDetail is the only entry point and reports back only through the
 * listener.
 */
public class PeriodDetailLoader extends ResponseChecker {

    public interface PeriodDetailListener extends FailureListener {
        void onDetailLoaded(UserPeriodComplete period, Bundle extras, String rawBody);
    }

    public static void loadDetail(final String tag, final Bundle extras, final PeriodDetailListener listener) {
        final EvaluationsApi api = ApiClient.getInstance().create(EvaluationsApi.class);
        // An invalid tag never reaches the network; the listener gets a BadRequestException
        // instead.
        if (ApiClient.isValid(true, tag)) {
            ApiCall<String> call = api.cancelPeriod(ApiClient.buildBody(tag));
            call.enqueue(new ApiCallback() {
                @Override
                public void onSuccess(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        // The status is checked before parsing, so the parser only sees bodies
                        // that passed this check.
                        checkStatusCode(response.getStatusCode());
                        UserPeriodComplete period = ResponseParser.parseUserPeriod(response.getBody());
                        // Extras come back exactly as passed in, along with the unparsed body.
                        listener.onDetailLoaded(period, extras, response.getBody());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onError(ApiCall<String> call, Throwable t) {
                    // Any transport failure becomes a ConnectionServiceException; the original
                    // Throwable is dropped.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
