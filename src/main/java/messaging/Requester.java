package messaging;

import app.api2.ChatApi;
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
 * Sends a chat request whose reply only matters when it fails, such as copying a text to a chat
 * (/api/chat/chat).
 */
public class Requester extends ResponseChecker {

    /**
     * Receives the failures; a reply the server rejects arrives as onError.
     */
    public interface ResultListener extends FailureListener {
        /**
         * Message of a reply that the server rejected.
         */
        void onError(String message);
    }

    public static void request(String url, final ResultListener callback) {
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        ChatApi api = ApiClient.getRetrofit().create(ChatApi.class);
        api.chat(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    ProfileParser.parseBaseResponse(body);
                } catch (HappyException e) {
                    if (e instanceof ServiceBadResponseException) {
                        callback.onError(e.getMessage());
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
