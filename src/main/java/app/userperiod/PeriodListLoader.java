package app.userperiod;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.ResponseParser;

import app.api2.EvaluationsApi;

import app.model3.UserPeriodGroup;

import app.net.FailureListener;
import app.net.ResponseChecker;

import http.ApiCall;
import http.ApiResponse;

import client.ApiCallback;
import client.ApiClient;

/**
 * Holds no state; the static loadList issues one request and reports through PeriodListListener.
 */
public class PeriodListLoader extends ResponseChecker {

    public interface PeriodListListener extends FailureListener {
        void onListLoaded(UserPeriodGroup model, Bundle extras, String rawBody);
    }

    public static void loadList(final String tag, final Bundle extras, final PeriodListListener listener) {
        final EvaluationsApi api = ApiClient.getInstance().create(EvaluationsApi.class);
        // Invalid tags are rejected locally with BadRequestException; no request is built.
        if (ApiClient.isValid(true, tag)) {
            ApiCall<String> call = api.period(ApiClient.buildBody(tag));
            call.enqueue(new ApiCallback() {
                @Override
                public void onSuccess(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        // The status check must precede parseTagInfo so a failing response is not
                        // parsed.
                        checkStatusCode(response.getStatusCode());
                        UserPeriodGroup periodGroup = ResponseParser.parseTagInfo(response.getBody());
                        // Extras are returned as given, and the raw body is passed alongside the
                        // parsed group.
                        listener.onListLoaded(periodGroup, extras, response.getBody());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onError(ApiCall<String> call, Throwable t) {
                    // The Throwable is discarded; callers only ever see ConnectionServiceException
                    // here.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
