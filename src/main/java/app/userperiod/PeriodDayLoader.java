package app.userperiod;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.ResponseParser;

import app.api2.EvaluationsApi;

import app.model3.EvaluationList;

import app.net.FailureListener;
import app.net.ResponseChecker;

import http.ApiCall;
import http.ApiResponse;

import client.ApiCallback;
import client.ApiClient;

/**
 * Holds no state; the static loadDay sends one request and answers only through the listener.
 */
public class PeriodDayLoader extends ResponseChecker {

    public interface PeriodDayListener extends FailureListener {
        void onDayLoaded(EvaluationList evaluations, Bundle extras, String rawBody);
    }

    public static void loadDay(final String tag, final Bundle extras, final PeriodDayListener listener) {
        final EvaluationsApi api = ApiClient.getInstance().create(EvaluationsApi.class);
        // A tag that fails ApiClient.isValid produces a BadRequestException without any request
        // being sent.
        if (ApiClient.isValid(true, tag)) {
            ApiCall<String> call = api.evaluatorEvaluations(ApiClient.buildBody(tag));
            call.enqueue(new ApiCallback() {
                @Override
                public void onSuccess(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        // Status comes first, so parseSurveyInfo never runs on a response that
                        // fails the check.
                        checkStatusCode(response.getStatusCode());
                        EvaluationList evaluations = ResponseParser.parseSurveyInfo(response.getBody());
                        // The caller's extras and the raw body travel back untouched next to the
                        // parsed list.
                        listener.onDayLoaded(evaluations, extras, response.getBody());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onError(ApiCall<String> call, Throwable t) {
                    // Every transport error maps to ConnectionServiceException, so the cause is
                    // not passed on.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
