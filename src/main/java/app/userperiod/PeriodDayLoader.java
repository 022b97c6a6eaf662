/*
 * Sends a request built from the tag to the evaluatorEvaluations endpoint and delivers the parsed
 * EvaluationList through a PeriodDayListener. loadDay returns right after queueing the call. The
 * listener hears back later from Retrofit's onResponse or onFailure, or at once with
 * BadRequestException if the tag is not accepted. The reply is parsed with parseSurveyInfo, the
 * same parser PeriodAttachmentLoader uses.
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

public class PeriodDayLoader extends ResponseChecker {

    public interface PeriodDayListener extends FailureListener {
        /**
         * evaluations and rawBody come from the same response body; extras is the Bundle the
         * caller passed to loadDay.
         */
        void onDayLoaded(EvaluationList evaluations, Bundle extras, String rawBody);
    }

    public static void loadDay(final String tag, final Bundle extras, final PeriodDayListener listener) {
        final EvaluationsApi api = ApiClient.getRetrofit().create(EvaluationsApi.class);
        if (ApiClient.isValidRequest(true, tag)) {
            Call<String> call = api.evaluatorEvaluations(ApiClient.buildRequestBody(tag));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        EvaluationList evaluations = ProfileParser.parseSurveyInfo(response.body());
                        listener.onDayLoaded(evaluations, extras, response.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Retrofit calls this for network errors or for exceptions while building the
                    // request or reading the response; HTTP error codes still arrive in
                    // onResponse, where checkStatusCode sees them.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
