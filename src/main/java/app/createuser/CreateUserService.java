/*
 * Sends a create-users request as an asynchronous Retrofit call whose body is built from the given
 * URL string, and reports the outcome to a CreateUserCallback. A response succeeds only if both
 * the status-code check and the base-response parsing pass without a HappyException.
 */
package app.createuser;

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.net.FailureListener;
import app.net.ResponseChecker;

import app.api2.SocialApi;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class CreateUserService extends ResponseChecker {

    public static void createUser(String url, CreateUserCallback callback) {

        // enqueue returns at once; the callback fires later from Retrofit's response or failure
        // path.
        ApiClient.getRetrofit()
            .create(SocialApi.class)
            .createUsers(ApiClient.buildRequestBody(url))
            .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {
                        checkStatusCode(response.code());
                        ProfileParser.parseBaseResponse(response.body());
                        callback.onSuccess();
                    } catch (HappyException ex) {
                        callback.onError(ex);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The transport Throwable is dropped and replaced with a
                    // ConnectionServiceException.
                    callback.onError(new ConnectionServiceException());
                }
            });
    }

    /**
     * Also extends FailureListener, so implementers must provide failureCall, which createUser
     * itself does not call.
     */
    public interface CreateUserCallback extends FailureListener {
        void onSuccess();

        void onError(HappyException e);
    }
}
