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
 * Holds no state; the static loadAttachment sends one request and delivers an EvaluationList
 * through PeriodAttachmentListener.
 */
public class PeriodAttachmentLoader extends ResponseChecker {

    public interface PeriodAttachmentListener extends FailureListener {
        void onAttachmentLoaded(EvaluationList evaluations, Bundle extras, String rawBody);
    }

    public static void loadAttachment(final String tag, final Bundle extras, final PeriodAttachmentListener listener) {
        final EvaluationsApi api = ApiClient.getInstance().create(EvaluationsApi.class);
        // If the tag fails validation, BadRequestException is reported and nothing is sent.
        if (ApiClient.isValid(true, tag)) {
            ApiCall<String> call = api.userEvaluations(ApiClient.buildBody(tag));
            call.enqueue(new ApiCallback() {
                @Override
                public void onSuccess(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        // Checking the status first keeps a failing response away from
                        // parseSurveyInfo.
                        checkStatusCode(response.getStatusCode());
                        EvaluationList evaluations = ResponseParser.parseSurveyInfo(response.getBody());
                        // Extras return exactly as the caller passed them, alongside the raw body.
                        listener.onAttachmentLoaded(evaluations, extras, response.getBody());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onError(ApiCall<String> call, Throwable t) {
                    // Any transport failure reaches the listener only as
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
