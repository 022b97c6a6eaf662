package api;

import android.os.Bundle;
import app.api2.SocialApi;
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
 * Publishes a new wall item (/api/add_item).
 */
public class StoryCreator extends ResponseChecker {

    /**
     * Receives the reply; failures go to onFailureAlt.
     */
    public interface StoryCreatorCallback extends FailureListener {
        /**
         * The reply of a published item.
         */
        void onRefreshFinished(ServiceResponse response);

        /**
         * Any failure of the request.
         */
        void onFailureAlt(HappyException reason);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void fetch(String url, final Bundle extras, final StoryCreatorCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.onFailureAlt(new BadRequestException());
            return;
        }
        api.addItem(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onRefreshFinished(ProfileParser.parseBaseResponse(body));
                } catch (HappyException e) {
                    callback.onFailureAlt(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailureAlt(new ConnectionServiceException());
            }
        });
    }
}
