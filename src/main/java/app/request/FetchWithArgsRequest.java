package app.request;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.ResponseParser;

import app.api2.PersonalApi;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;

import client.ApiCallback;
import client.ApiClient;

import pt.b_2;
import pt.s_2;

/**
 * Sends a document request. data is returned untouched with the parsed status so the caller can
 * match the reply.
 */
public class FetchWithArgsRequest extends ResponseChecker {

    public static void fetchWithArgs(String address, final Bundle data, final ArgsCallback callback) {
        PersonalApi api = ApiClient.getClient().b(PersonalApi.class);
        // An invalid address fails at once with BadRequestException, and no request is sent.
        if (ApiClient.isValidUrl(true, address)) {
            api.sendDocument(ApiClient.buildUrl(address))
                    .h0(new ApiCallback() {
                        @Override
                        public void d(b_2<String> call, s_2<String> response) {
                            try {
                                // A HappyException from the status check or the parse goes to
                                // failureCall, so onArgsResult runs only when both pass.
                                checkStatusCode(response.b());
                                final ServiceResponse serviceResponse = ResponseParser.parseStatusMessage(response.a());
                                callback.onArgsResult(serviceResponse, data);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void c(b_2<String> call, Throwable t) {
                            // Any throwable here becomes a ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ArgsCallback extends FailureListener {
        void onArgsResult(ServiceResponse serviceResponse, Bundle data);
    }

}
