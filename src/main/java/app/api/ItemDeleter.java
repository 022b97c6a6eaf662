package app.api;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiCallback;
import client.ApiClient;
import pt.b_2;
import pt.s_2;

public class ItemDeleter extends ResponseChecker {

    /**
     * Success carries no data. onDeleted is called as soon as the status check passes, and the
     * body is never read.
     */
    public static void deleteItem(String token, final DeleteCallback callback) {
        final SocialApi api = ApiClient.getInstance().create(SocialApi.class);
        // An invalid token is reported immediately, with no request.
        if (ApiClient.isValid(true, token)) {
            api
                    .profileSettings(ApiClient.buildBody(token))
                    .h0(new ApiCallback() {
                        @Override
                        public void onSuccess(b_2<String> apiCall, s_2<String> apiResponse) {
                            try {
                                // A HappyException here goes to failureCall and onDeleted is
                                // skipped.
                                checkStatusCode(apiResponse.b());
                                callback.onDeleted();
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(b_2<String> apiCall, Throwable throwable) {
                            // The throwable is dropped in favour of ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface DeleteCallback extends FailureListener {
        void onDeleted();
    }
}
