package app.api;

import android.os.Bundle;
import app.api2.ChatApi;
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
 * Reports a chat message (/api/chat/chat).
 */
public class ReportSender extends ResponseChecker {

    /**
     * Receives the reply.
     */
    public interface ReportCallback extends FailureListener {
        /**
         * The reply and the extras given to send.
         */
        void onDocumentsRefreshed(ServiceResponse response, Bundle extras);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void send(String url, final Bundle extras, final ReportCallback callback) {
        ChatApi api = ApiClient.getRetrofit().create(ChatApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.chat(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onDocumentsRefreshed(ProfileParser.parseBaseResponse(body), extras);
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
