package app.api;

import android.os.Bundle;
import app.api2.SocialApi;
import app.model3.HomeData;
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
 * Loads a page of the wall (/api/advanced_wall).
 */
public class FeedRequest extends ResponseChecker {

    /**
     * Receives the wall page; a reply the server rejects arrives as onServiceError.
     */
    public interface FeedRequestCallback extends FailureListener {
        /**
         * The page, the extras given to fetch and the raw reply.
         */
        void onStoriesLoaded(HomeData homeData, Bundle extras, String rawResponse);

        /**
         * Message of a reply that the server rejected.
         */
        void onServiceError(String message);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void fetch(String url, final Bundle extras, final FeedRequestCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.advancedWall(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onStoriesLoaded(ProfileParser.parseHomeData(body), extras, body);
                } catch (HappyException e) {
                    // A reply the server rejected carries its message; other failures keep their exception.
                    if (e instanceof ServiceBadResponseException) {
                        callback.onServiceError(e.getMessage());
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
