package app.request;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.ResponseParser;

import app.api2.DocumentApi;
import app.net.FailureListener;
import app.net.ResponseChecker;

import client.ApiCallback;
import client.ApiClient;

import pt.b_2;
import pt.s_2;

/**
 * Fetches a document from the given address and hands the parsed Document to the callback.
 */
public class DocumentRequest extends ResponseChecker {

    public static void fetchDocument(String address, final DocumentCallback callback) {
        DocumentApi api = ApiClient.getClient().b(DocumentApi.class);
        // An invalid address fails at once with BadRequestException, and no request is sent.
        if (ApiClient.isValidUrl(true, address)) {
            api.documentItem(ApiClient.buildUrl(address))
                    .h0(new ApiCallback() {
                        @Override
                        public void d(b_2<String> call, s_2<String> response) {
                            try {
                                // A HappyException from the status check or the parse goes to
                                // failureCall, so onDocument runs only when both pass.
                                checkStatusCode(response.b());
                                final Document serviceResponse = ResponseParser.parseDocument(response.a());
                                callback.onDocument(serviceResponse);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void c(b_2<String> call, Throwable t) {
                            // Any throwable here becomes a ConnectionServiceException, and the
                            // cause is dropped.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface DocumentCallback extends FailureListener {
        void onDocument(Document document);
    }

}
