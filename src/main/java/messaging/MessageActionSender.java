/*
 * Posts a chat action to the chat endpoint and reports the outcome to an
 * ActionSender.SendListener. An invalid payload fails before any request is made, a transport
 * error becomes ConnectionServiceException, and a HappyException from the status check or the base
 * parse goes to failureCall. Only a forward that passes both checks calls onMessageSent, with the
 * caller's extras handed back unchanged.
 */
package messaging;

import android.os.Bundle;
import app.api2.ChatApi;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Forwards a chat message or marks it as favourite (/api/chat/chat).
 */
public class MessageActionSender extends ResponseChecker {

    /**
     * Static entry point only, so no instances are made.
     */
    private MessageActionSender() {
    }

    /**
     * @param forward whether the message is forwarded; only a forward is reported through
     *                onMessageSent, a favourite only reports its failures.
     */
    public static void send(String url, final Bundle extras, final boolean forward, final ActionSender.SendListener callback) {
        // The check runs before Retrofit is touched, so an invalid payload fails at once on the
        // caller's thread.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        ChatApi api = ApiClient.getRetrofit().create(ChatApi.class);
        api.chat(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A HappyException here skips onMessageSent and goes to failureCall instead.
                    checkStatusCode(response.code());
                    String body = response.body();
                    ProfileParser.parseBaseResponse(body);
                    if (forward) {
                        callback.onMessageSent(extras);
                    }
                } catch (HappyException e) {
                    callback.failureCall(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The Throwable is dropped; the listener only ever sees a
                // ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
