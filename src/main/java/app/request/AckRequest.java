/*
 * Sends a documentRead call for the given address through Retrofit and reports nothing back from
 * it; the callback is reached only when ApiClient rejects the address, with a BadRequestException
 * raised before any call is made.
 */
package app.request;

import com.valtevel.woworker.utils.exceptions.BadRequestException;

import app.api2.DocumentApi;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Callback;
import client.ApiClient;

import retrofit2.Call;
import retrofit2.Response;

public class AckRequest extends ResponseChecker {

    public static void sendAck(String address, final AckCallback callback) {
        DocumentApi api = ApiClient.getRetrofit().create(DocumentApi.class);
        if (ApiClient.isValidRequest(true, address)) {
            api.documentRead(ApiClient.buildRequestBody(address)).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        } else {
            // Reported synchronously, before sendAck returns.
            callback.failureCall(new BadRequestException());
        }
    }

    public interface AckCallback extends FailureListener {
    }

}
