/*
 * Fetches plain text through SocialApi.fetchText for the given user id and passes the body
 * straight to onTokenLoaded, with no parsing step. No validation runs, so the status check is the
 * only gate. A HappyException from it, or a transport failure as ConnectionServiceException, goes
 * to failureCall.
 */
package app.api;

import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class TokenLoader extends ResponseChecker {

    public static void fetch(String userId, final TokenLoaderCallback callback) {

        // the id is sent as is, without building a request body
        ApiClient.getRetrofit().create(SocialApi.class).fetchText(userId).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> acall, Response<String> response) {

                try {

                    // With no parser after it, this check alone decides success. The body then
                    // goes to the caller as received, and Retrofit's body() can be null.
                    checkStatusCode(response.code());

                    callback.onTokenLoaded(response.body());

                } catch (HappyException e) {

                    callback.failureCall(e);
                }
            }

            @Override
            public void onFailure(Call<String> acall, Throwable t) {

                // The Throwable is replaced by a new ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    public interface TokenLoaderCallback extends FailureListener {

        void onTokenLoaded(String response);
    }
}
