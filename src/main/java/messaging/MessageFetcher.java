package messaging;

import android.os.Bundle;
import app.api2.ChatApi;
import app.model3.ChatMessages;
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
 * Loads the messages of a chat (/api/chat/advanced_chat_history).
 */
public class MessageFetcher extends ResponseChecker {

    /**
     * Receives the messages.
     */
    public interface FetchListener extends FailureListener {
        /**
         * The messages, the extras given to fetch and the raw reply.
         */
        void onProfileSaved(ChatMessages chatMessages, Bundle extras, String rawResponse);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void fetch(String url, final Bundle extras, final FetchListener callback) {
        ChatApi api = ApiClient.getRetrofit().create(ChatApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.advancedChatHistory(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onProfileSaved(ProfileParser.parseChatMessages(body), extras, body);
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
