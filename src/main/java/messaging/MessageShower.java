/*
 * Posts a read-notification request for a chat and ignores the reply unless it fails. All three
 * failure paths go through report: an invalid payload, a HappyException from the status check or
 * parse, and a transport error. Because report drops failures when no listener is given, callers
 * can pass null and fire and forget.
 */
package messaging;

import app.api2.ChatApi;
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
 * Marks the mentions of a chat as seen (/api/chat/read_chat_notification).
 */
public class MessageShower extends ResponseChecker {

    private MessageShower() {
    }

    /**
     * Sends the request; failures go to listener when one is given (it may be null).
     */
    public static void show(String url, final FailureListener listener) {
        // An invalid payload is reported at once and no request is built.
        if (!ApiClient.isValidRequest(true, url)) {
            report(listener, new BadRequestException());
            return;
        }
        ChatApi api = ApiClient.getRetrofit().create(ChatApi.class);
        api.readChatNotification(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    // The parse result is not used; the call is made so that a reply it rejects
                    // with HappyException reaches report.
                    ProfileParser.parseBaseResponse(body);
                } catch (HappyException e) {
                    report(listener, e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                report(listener, new ConnectionServiceException());
            }
        });
    }

    /**
     * This null check is what lets show accept a null listener on every failure path.
     */
    private static void report(FailureListener listener, HappyException e) {
        if (listener != null) {
            listener.failureCall(e);
        }
    }
}
