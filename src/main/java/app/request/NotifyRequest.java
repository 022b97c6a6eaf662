/*
 * Sends a removeFileUpload call for the address when ApiClient accepts it. The callback is never
 * invoked here: neither the response, a failure nor a rejected address is reported, and a rejected
 * address sends nothing.
 */
package app.request;

import app.api2.DocumentApi;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Callback;
import client.ApiClient;

import retrofit2.Call;
import retrofit2.Response;

public class NotifyRequest extends ResponseChecker {

    public static void notify(String address, final NotifyCallback callback) {
        DocumentApi api = ApiClient.getRetrofit().create(DocumentApi.class);
        if (ApiClient.isValidRequest(true, address)) {
            api.removeFileUpload(ApiClient.buildRequestBody(address)).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }

    public interface NotifyCallback extends FailureListener {
    }

}
