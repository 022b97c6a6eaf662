package app.request;

import com.valtevel.woworker.utils.exceptions.BadRequestException;

import app.api2.DocumentApi;
import app.net.FailureListener;
import app.net.ResponseChecker;

import client.ApiCallback;
import client.ApiClient;

import pt.b_2;
import pt.s_2;

/**
 * Sends a documentRead request. The callback is used only when the address is invalid, and in that
 * case nothing is sent.
 */
public class AckRequest extends ResponseChecker {

    public static void sendAck(String address, final AckCallback callback) {
        DocumentApi api = ApiClient.getClient().b(DocumentApi.class);
        if (ApiClient.isValidUrl(true, address)) {
            api.documentRead(ApiClient.buildUrl(address)).h0(new ApiCallback() {
                @Override
                public void d(b_2<String> call, s_2<String> response) {

                }

                @Override
                public void c(b_2<String> call, Throwable t) {
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface AckCallback extends FailureListener {
    }

}
