package app.api;

import java.util.Map;

import com.valtevel.woworker.beans.AccessToken;
import app.api.call.ApiCall;
import app.api.call.ApiResponse;
import app.api.client.ApiCallback;
import app.api.client.ApiClient;
import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class LoginRequest extends ResponseChecker {

    public interface LoginCallback extends FailureListener {
        void onTokenReceived(AccessToken accessToken);
    }

    /**
     * There is no hasAccess check. The request is always sent, with params built from deviceToken.
     */
    public static void login(String deviceToken, final LoginCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        Map<String, String> params = ApiClient.createParams(deviceToken);
        service.getTokenGoogle(params).enqueue(new ApiCallback() {
            @Override
            public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                try {
                    checkStatusCode(response.getStatusCode());
                    // The token is parsed only after the status check. A HappyException from
                    // either goes to failureCall, and onTokenReceived is not called.
                    AccessToken accessToken = ResponseParser.parseAccessToken(response.getBody());
                    callback.onTokenReceived(accessToken);
                } catch (HappyException happyException) {
                    callback.failureCall(happyException);
                }
            }

            @Override
            public void onFailure(ApiCall<String> call, Throwable t) {
                // t is dropped. The caller only sees a new ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
