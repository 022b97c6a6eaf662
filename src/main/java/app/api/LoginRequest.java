/*
 * Exchanges a device token for an AccessToken through SocialApi's token call and hands it to
 * onTokenReceived. There is no isValidRequest check, so every call enqueues a request and both
 * outcomes arrive asynchronously.
 */
package app.api;

import java.util.Map;

import com.valtevel.woworker.beans.AccessToken;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;
import okhttp3.RequestBody;
import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class LoginRequest extends ResponseChecker {

    public interface LoginCallback extends FailureListener {
        void onTokenReceived(AccessToken accessToken);
    }

    public static void login(String deviceToken, final LoginCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        RequestBody params = ApiClient.buildRequestBody(deviceToken);
        service.getTokenGoogle(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The HTTP code is checked before parseAccessToken sees the body. A
                    // HappyException from either step goes to failureCall, and no token is
                    // delivered.
                    checkStatusCode(response.code());
                    AccessToken accessToken = ProfileParser.parseAccessToken(response.body());
                    callback.onTokenReceived(accessToken);
                } catch (HappyException happyException) {
                    callback.failureCall(happyException);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The transport Throwable is discarded, and only a ConnectionServiceException is
                // reported.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
