package app.request;

import app.api2.DocumentApi;
import app.net.FailureListener;
import app.net.ResponseChecker;

import client.ApiCallback;
import client.ApiClient;

import pt.b_2;
import pt.s_2;

/**
 * Sends a removeFileUpload request. The callback is never called, and an invalid address sends
 * nothing and reports nothing.
 */
public class NotifyRequest extends ResponseChecker {

    public static void notify(String address, final NotifyCallback callback) {
        DocumentApi api = ApiClient.getClient().b(DocumentApi.class);
        if (ApiClient.isValidUrl(true, address)) {
            api.removeFileUpload(ApiClient.buildUrl(address)).h0(new ApiCallback() {
                @Override
                public void d(b_2<String> call, s_2<String> response) {

                }

                @Override
                public void c(b_2<String> call, Throwable t) {
                }
            });
        }
    }

    public interface NotifyCallback extends FailureListener {
    }

}
