/*
 * Sends the tag's request body to the userEvaluations endpoint and turns the reply into an
 * EvaluationList for a PeriodAttachmentListener. The tag is checked before anything is sent. If it
 * is rejected, failureCall gets BadRequestException synchronously. If it is accepted, Retrofit
 * runs the call asynchronously and loadAttachment returns before any result. Inside onResponse the
 * status code is checked first, then the body is parsed with parseSurveyInfo.
 */
package app.userperiod;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.EvaluationsApi;

import app.model3.EvaluationList;

import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class PeriodAttachmentLoader extends ResponseChecker {

    public interface PeriodAttachmentListener extends FailureListener {
        void onAttachmentLoaded(EvaluationList evaluations, Bundle extras, String rawBody);
    }

    public static void loadAttachment(final String tag, final Bundle extras, final PeriodAttachmentListener listener) {
        // A new EvaluationsApi proxy is built from ApiClient's Retrofit instance on each call,
        // even when the tag is then rejected.
        final EvaluationsApi api = ApiClient.getRetrofit().create(EvaluationsApi.class);
        if (ApiClient.isValidRequest(true, tag)) {
            Call<String> call = api.userEvaluations(ApiClient.buildRequestBody(tag));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        EvaluationList evaluations = ProfileParser.parseSurveyInfo(response.body());
                        listener.onAttachmentLoaded(evaluations, extras, response.body());
                    } catch (HappyException e) {
                        // Catches a HappyException from either the status check or parsing; in
                        // that case onAttachmentLoaded is never reached.
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
