/*
 * Posts the tag's request body to the previewEvaluation endpoint and extracts a string from the
 * reply with parseNestedString. Unlike its neighbours, it takes no extras Bundle, and it returns
 * only the parsed text, not the raw body. A rejected tag gives BadRequestException synchronously
 * and a transport failure gives ConnectionServiceException. A HappyException from the status check
 * or parsing is forwarded to failureCall.
 */
package app.userperiod;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.EvaluationsApi;

import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class PeriodNoteLoader extends ResponseChecker {

    public interface PeriodNoteListener extends FailureListener {
        /**
         * text is whatever parseNestedString returned for the body; no request context travels
         * with it.
         */
        void onNoteLoaded(String text);
    }

    public static void loadNote(final String tag, final PeriodNoteListener listener) {
        final EvaluationsApi api = ApiClient.getRetrofit().create(EvaluationsApi.class);
        if (ApiClient.isValidRequest(true, tag)) {
            Call<String> call = api.previewEvaluation(ApiClient.buildRequestBody(tag));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        String text = ProfileParser.parseNestedString(response.body());
                        // Reached only when neither the status check nor parsing threw.
                        listener.onNoteLoaded(text);
                    } catch (HappyException e) {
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
