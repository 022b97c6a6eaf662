package app.fetch;

import app.api2.SurveyApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Requests the detail of a survey (/api/survey/advanced_survey). A reply the server rejects arrives as showError with its message.
 */
public class SurveyDetailFetcher extends ResponseChecker {

    /**
     * Receives the message of a rejected reply.
     */
    public interface SurveyDetailCallback extends FailureListener {
        /**
         * Message of the rejected reply.
         */
        void showError(String message);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void fetch(String url, final SurveyDetailCallback callback) {
        SurveyApi api = ApiClient.getRetrofit().create(SurveyApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.advancedSurvey(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    ProfileParser.parseBaseResponse(body);
                } catch (HappyException e) {
                    // A reply the server rejected carries its message; other failures keep their exception.
                    if (e instanceof ServiceBadResponseException) {
                        callback.showError(e.getMessage());
                    } else {
                        callback.failureCall(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
