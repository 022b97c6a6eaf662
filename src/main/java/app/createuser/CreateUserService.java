package app.createuser;

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.ResponseParser;

import app.net.FailureListener;
import app.net.ResponseChecker;

import app.api2.SocialApi;

import http.ApiCall;
import http.ApiResponse;

import network.ApiCallback;
import network.ApiClient;

public class CreateUserService extends ResponseChecker {

    /**
     * Sends the built url as the request body. Exactly one callback follows: onSuccess, or onError
     * for a bad status, a parse failure or a connection failure.
     */
    public static void createUser(String url, CreateUserCallback callback) {

        ApiClient.getInstance()
            .create(SocialApi.class)
            .createUsers(ApiClient.toRequestBody(url))
            .enqueue(new ApiCallback() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> response) {

                    try {
                        // A rejected status code skips parsing. A HappyException from either step
                        // goes to onError, and onSuccess runs only after both pass.
                        checkStatusCode(response.code());
                        ResponseParser.parseResponse(response.body());
                        callback.onSuccess();
                    } catch (HappyException ex) {
                        callback.onError(ex);
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable t) {
                    // Any transport failure becomes a ConnectionServiceException, and the original
                    // throwable is not passed on.
                    callback.onError(new ConnectionServiceException());
                }
            });
    }

    public interface CreateUserCallback extends FailureListener {
        void onSuccess();

        void onError(HappyException e);
    }
}
