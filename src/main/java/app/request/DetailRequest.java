/*
 * Sends the address as a removeDocument request through Retrofit and turns the answer into a
 * ServiceResponse for DetailCallback. An address that ApiClient rejects fails at once with
 * BadRequestException; otherwise the call is enqueued and the outcome arrives through onDetail or
 * failureCall.
 */
package app.request;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.DocumentApi;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Callback;
import client.ApiClient;

import retrofit2.Call;
import retrofit2.Response;

public class DetailRequest extends ResponseChecker {

    public static void fetchDetail(String address, final DetailCallback callback) {
        DocumentApi api = ApiClient.getRetrofit().create(DocumentApi.class);
        if (ApiClient.isValidRequest(true, address)) {
            api.removeDocument(ApiClient.buildRequestBody(address))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                // If the status check throws, parsing is skipped and the
                                // HappyException goes to failureCall below.
                                checkStatusCode(response.code());
                                final ServiceResponse serviceResponse = ProfileParser.parseBaseResponse(response.body());
                                callback.onDetail(serviceResponse);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // The Throwable is not passed on; every transport failure surfaces as
                            // the same ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            // Runs before any call is enqueued, so the callback fires before fetchDetail returns.
            callback.failureCall(new BadRequestException());
        }
    }

    public interface DetailCallback extends FailureListener {
        void onDetail(ServiceResponse serviceResponse);
    }

}
