package app.request;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.ResponseParser;

import app.api2.DocumentApi;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;

import client.ApiCallback;
import client.ApiClient;

import pt.b_2;
import pt.s_2;

/**
 * Sends a request to the given address and passes the parsed status message to the callback.
 */
public class ProfileRequest extends ResponseChecker {

    public static void fetchProfile(String address, final ProfileCallback callback) {
        DocumentApi api = ApiClient.getClient().b(DocumentApi.class);
        // An invalid address fails at once with BadRequestException, and no request is sent.
        if (ApiClient.isValidUrl(true, address)) {
            api.addDocument(ApiClient.buildUrl(address))
                    .h0(new ApiCallback() {
                        @Override
                        public void d(b_2<String> call, s_2<String> response) {
                            try {
                                // A HappyException from the status check or the parse goes to
                                // failureCall, so onProfile runs only when both pass.
                                checkStatusCode(response.b());
                                final ServiceResponse serviceResponse = ResponseParser.parseStatusMessage(response.a());
                                callback.onProfile(serviceResponse);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void c(b_2<String> call, Throwable t) {
                            // Any throwable here is reported as a ConnectionServiceException, and
                            // its cause is not passed on.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ProfileCallback extends FailureListener {
        void onProfile(ServiceResponse serviceResponse);
    }

}
