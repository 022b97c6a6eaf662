/*
 * Sends the visit record through Retrofit and tells the listener only about failures; a successful
 * record calls nothing. The url is checked with ApiClient.isValidRequest before any request is
 * made. On a response, the status code is checked first and the body is parsed second. Failures
 * are split by kind: a ServiceBadResponseException goes to onError with its message, and every
 * other failure goes to failureCall.
 */
package messaging;

import app.api2.ExternalContentApi;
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
 * Records the visit of a link opened from a chat (/api/external-content/log_visit).
 */
public class ChatLoader extends ResponseChecker {

    /**
     * Receives the failures of the record; a reply the server rejects arrives as onError.
     */
    public interface LoadListener extends FailureListener {
        /**
         * Message of a reply that the server rejected.
         */
        void onError(String message);
    }

    public static void load(String url, final LoadListener callback) {
        // When the url is rejected, the listener is told right away, on the caller's thread, and
        // no request is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        ExternalContentApi api = ApiClient.getRetrofit().create(ExternalContentApi.class);
        api.logVisit(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Because the status is checked first, an error status fails without its body
                    // being parsed.
                    checkStatusCode(response.code());
                    String body = response.body();
                    ProfileParser.parseBaseResponse(body);
                } catch (HappyException e) {
                    // Only a reply the server rejected carries a message for onError.
                    if (e instanceof ServiceBadResponseException) {
                        callback.onError(e.getMessage());
                    } else {
                        callback.failureCall(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The transport Throwable is dropped; every network failure arrives as a new
                // ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
