/*
 * Fetches one Document: the address goes out as a documentItem request, the body is parsed with
 * ProfileParser, and the result goes to DocumentCallback. A rejected address fails immediately
 * with BadRequestException; an enqueued call ends in onDocument or failureCall.
 */
package app.request;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.DocumentApi;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Callback;
import client.ApiClient;

import retrofit2.Call;
import retrofit2.Response;

public class DocumentRequest extends ResponseChecker {

    public static void fetchDocument(String address, final DocumentCallback callback) {
        DocumentApi api = ApiClient.getRetrofit().create(DocumentApi.class);
        if (ApiClient.isValidRequest(true, address)) {
            api.documentItem(ApiClient.buildRequestBody(address))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                // The status code is checked first, so a throwing check means the
                                // body is never parsed.
                                checkStatusCode(response.code());
                                final Document serviceResponse = ProfileParser.parseDocument(response.body());
                                callback.onDocument(serviceResponse);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Transport errors lose their cause; the callback only sees
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            // Invalid addresses are reported synchronously, with no network call enqueued.
            callback.failureCall(new BadRequestException());
        }
    }

    public interface DocumentCallback extends FailureListener {
        void onDocument(Document document);
    }

}
