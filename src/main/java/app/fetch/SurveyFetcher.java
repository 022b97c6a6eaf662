package app.fetch;

import app.api2.SurveyApi;
import app.model3.Survey;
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
 * Starts a survey (/api/survey/start_survey).
 */
public class SurveyFetcher extends ResponseChecker {

    /**
     * Receives the survey.
     */
    public interface SurveyFetchCallback extends FailureListener {
        /**
         * The survey, the raw reply and the cached copy given to fetch.
         */
        void onSurveyFetched(Survey survey, String rawResponse, String cachedResponse);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void fetch(String url, final String cachedResponse, final SurveyFetchCallback callback) {
        SurveyApi api = ApiClient.getRetrofit().create(SurveyApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.startSurvey(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onSurveyFetched(ProfileParser.parseSurvey(body), body, cachedResponse);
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
