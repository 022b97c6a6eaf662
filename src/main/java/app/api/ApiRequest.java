package app.api;

import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.beans.LegalHistory;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import java.util.ArrayList;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the legal texts the user accepted (/api/user_legal_text).
 */
public class ApiRequest extends ResponseChecker {

    /**
     * Receives the legal history.
     */
    public interface ApiCallback extends FailureListener {
        /**
         * The history and the raw reply.
         */
        void onSuccess(ArrayList<LegalHistory> history, String rawResponse);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void send(String url, final ApiCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.userLegalText(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onSuccess(ProfileParser.parseLegalHistory(body), body);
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
