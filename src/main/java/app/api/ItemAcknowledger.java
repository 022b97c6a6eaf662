package app.api;

import android.os.Bundle;

import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import pt.b_2;
import pt.s_2;
import client.ApiCallback;
import client.ApiClient;

public class ItemAcknowledger extends ResponseChecker {

    public interface AcknowledgeCallback extends FailureListener {
        /**
         * extras is the bundle passed to acknowledgeItem, returned unchanged.
         */
        void onAcknowledged(Bundle extras);
    }

    public static void acknowledgeItem(String id, final Bundle extras, final AcknowledgeCallback callback) {
        SocialApi api = ApiClient.getClient().b(SocialApi.class);
        // Invalid id: failureCall(BadRequestException) runs before returning and nothing is sent.
        boolean okToCall = ApiClient.isValidRequest(true, id);
        if (okToCall) {
            final b_2<String> call = api.changePassword(ApiClient.buildParams(id));
            call.h0(new ApiCallback() {
                @Override
                public void d(b_2<String> call, s_2<String> response) {
                    try {
                        // Runs first so an error status never reaches the parser.
                        checkStatusCode(response.b());
                        // Result ignored; this step only stops onAcknowledged if it throws
                        // HappyException.
                        ResponseParser.parseStatusMessage(response.a());
                        callback.onAcknowledged(extras);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void c(b_2<String> call, Throwable throwable) {
                    // The throwable is dropped for a ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
