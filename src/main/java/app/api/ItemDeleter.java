/*
 * Deletes an item for a token. deleteItem validates the token, posts its request body to
 * SocialApi.profileSettings, and reports success through onDeleted once the status check passes.
 * Failures use failureCall, either at once for a rejected token or later from the enqueued call.
 */
package app.api;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import retrofit2.Callback;
import client.ApiClient;
import retrofit2.Call;
import retrofit2.Response;

public class ItemDeleter extends ResponseChecker {

    public static void deleteItem(String token, final DeleteCallback callback) {
        final SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        if (ApiClient.isValidRequest(true, token)) {
            api
                    .profileSettings(ApiClient.buildRequestBody(token))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> apiCall, Response<String> apiResponse) {
                            try {
                                // The response body is never read, so success means only that the
                                // status check threw nothing.
                                checkStatusCode(apiResponse.code());
                                callback.onDeleted();
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> apiCall, Throwable throwable) {
                            // Any transport error, whatever its cause, is reported as
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            // This is reported synchronously, before deleteItem returns, because no call is
            // enqueued.
            callback.failureCall(new BadRequestException());
        }
    }

    public interface DeleteCallback extends FailureListener {
        void onDeleted();
    }
}
