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
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Changes the follow status of an item (/api/follow).
 */
public class FollowStatusRequest extends ResponseChecker {

    /**
     * Receives the reply; a reply the server rejects arrives as onGenericError with its message.
     */
    public interface FollowStatusCallback extends FailureListener {
        /**
         * The reply and the extras given to fetch.
         */
        void onReactionResult(ServiceResponse response, Bundle extras);

        /**
         * Message of a reply that the server rejected.
         */
        void onGenericError(String message);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void fetch(String url, final Bundle extras, final FollowStatusCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.follow(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    ServiceResponse result = ProfileParser.parseBaseResponse(body);
                    callback.onReactionResult(result, extras);
                } catch (HappyException e) {
                    // A reply the server rejected carries its message; other failures keep their exception.
                    if (e instanceof ServiceBadResponseException) {
                        callback.onGenericError(e.getMessage());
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
