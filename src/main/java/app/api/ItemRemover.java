/*
 * Sends a postLike request for an id and reports only success or failure. No reply data is
 * returned. Only the status code is checked, and the body is never parsed, so onRemoved fires as
 * soon as that check passes. A rejected id, a failed status check and a transport error all go to
 * onRemoveFailed; failureCall is never used by this code.
 */
package app.api;

import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

public class ItemRemover extends ResponseChecker {

    public interface ItemRemoveCallback extends FailureListener {
        void onRemoved();
        void onRemoveFailed(HappyException ex);
    }

    public static void removeItem(String id, final ItemRemoveCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        boolean okToCall = ApiClient.isValidRequest(true, id);
        if (okToCall) {
            final Call<String> call = api.postLike(ApiClient.buildRequestBody(id));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        // onRemoved runs inside the try, after checkStatusCode has returned
                        // normally, so it never fires for a status the check rejects.
                        callback.onRemoved();
                    } catch (HappyException e) {
                        callback.onRemoveFailed(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    // The original Throwable is dropped, so a timeout and a refused connection
                    // look the same to the callback.
                    callback.onRemoveFailed(new ConnectionServiceException());
                }
            });
        } else {
            callback.onRemoveFailed(new BadRequestException());
        }
    }
}
