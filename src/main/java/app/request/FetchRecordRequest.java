package app.request;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.ResponseParser;

import app.api2.DocumentApi;
import app.model3.ProfileResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;

import client.ApiCallback;
import client.ApiClient;

import pt.b_2;
import pt.s_2;

public class FetchRecordRequest extends ResponseChecker {

    /**
     * data is returned untouched with the parsed response and the raw body, so the caller can tie
     * the reply to its request.
     */
    public static void fetchRecord(String address, final Bundle data, final RecordCallback callback) {
        DocumentApi api = ApiClient.getClient().b(DocumentApi.class);
        // An invalid address fails at once with BadRequestException, and no request is sent.
        if (ApiClient.isValidUrl(true, address)) {
            api.advancedDocuments(ApiClient.buildUrl(address))
                    .h0(new ApiCallback() {
                        @Override
                        public void d(b_2<String> call, s_2<String> response) {
                            try {
                                // A HappyException from the status check or the parse goes to
                                // failureCall, so onRecord runs only when both pass.
                                checkStatusCode(response.b());
                                final ProfileResponse serviceResponse = ResponseParser.parseProfileResponse(response.a());
                                callback.onRecord(serviceResponse, data, response.a());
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

    public interface RecordCallback extends FailureListener {
        void onRecord(ProfileResponse profileResponse, Bundle data, String body);
    }

}
