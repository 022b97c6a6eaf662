package app.api;

import android.os.Bundle;
import app.api2.SurveyApi;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the answers of a survey page (/api/survey/add_survey).
 */
public class AnswerSender extends ResponseChecker {

    /**
     * Receives the reply.
     */
    public interface AnswerSenderCallback extends FailureListener {
        /**
         * The reply and the extras given to fetch.
         */
        void onAnswersLoaded(ServiceResponse response, Bundle extras);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void fetch(String url, final Bundle extras, final AnswerSenderCallback callback) {
        SurveyApi api = ApiClient.getRetrofit().create(SurveyApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.addSurvey(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onAnswersLoaded(ProfileParser.parseBaseResponse(body), extras);
                } catch (HappyException e) {
                    callback.failureCall(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
