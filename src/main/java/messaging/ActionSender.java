package messaging;

import android.os.Bundle;
import app.api2.ChatApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.HappyException;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends or removes a chat message (/api/chat/chat). The extras (holding the message) come back
 * with the result, so the caller can mark the message.
 */
public class ActionSender extends ResponseChecker {

    /**
     * Receives the result of send.
     */
    public interface SendCallback extends FailureListener {
        /**
         * The message was sent or removed.
         */
        void onChatSent(Bundle extras);

        /**
         * Sending the message failed.
         */
        void onChatFailed(Bundle extras);

        /**
         * Removing the message failed.
         */
        void onChatRemoveFailed(Bundle extras);
    }

    /**
     * Receives the result of MessageActionSender.send.
     */
    public interface SendListener extends FailureListener {
        /**
         * The message was forwarded.
         */
        void onMessageSent(Bundle extras);
    }

    /**
     * @param remove whether the request removes the message instead of sending it.
     */
    public static void send(String url, final Bundle extras, final boolean remove, final SendCallback callback) {
        if (!ApiClient.isValidRequest(true, url)) {
            failed(remove, extras, callback);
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
                    callback.onChatSent(extras);
                } catch (HappyException e) {
                    failed(remove, extras, callback);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                failed(remove, extras, callback);
            }
        });
    }

    private static void failed(boolean remove, Bundle extras, SendCallback callback) {
        if (remove) {
            callback.onChatRemoveFailed(extras);
        } else {
            callback.onChatFailed(extras);
        }
    }
}
