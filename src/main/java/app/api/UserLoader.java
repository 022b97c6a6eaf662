/*
 * Sends the given JSON through SocialApi.register and returns the parsed ServiceResponse through
 * onUserLoaded. No ApiClient.isValidRequest check comes first, so the request is built and
 * enqueued directly. The reply passes checkStatusCode and then parseBaseResponse. A HappyException
 * from either step goes to failureCall, and so does a transport failure, mapped to
 * ConnectionServiceException.
 */
package app.api;

import parsing.ProfileParser;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class UserLoader extends ResponseChecker {

    public static void fetch(String userData, UserLoaderCallback callback) {

        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);

        api.register(ApiClient.buildRequestBody(userData)).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> acall, Response<String> response) {

                try {

                    checkStatusCode(response.code());
                    ServiceResponse profileResponse =
                        ProfileParser.parseBaseResponse(response.body());

                    // The caller receives the parsed response, not the raw body.
                    callback.onUserLoaded(profileResponse);

                } catch (HappyException e) {

                    callback.failureCall(e);
                }
            }

            @Override
            public void onFailure(Call<String> acall, Throwable t) {

                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    public interface UserLoaderCallback extends FailureListener {

        void onUserLoaded(ServiceResponse user);
    }
}
