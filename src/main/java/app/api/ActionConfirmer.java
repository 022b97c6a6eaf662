/*
 * Sends a removePost request built from an id and reports the result through
 * ActionConfirmCallback. The id is checked with ApiClient.isValidRequest first. If that check
 * fails, nothing is sent and failureCall gets a BadRequestException synchronously, before
 * confirmAction returns. Otherwise Retrofit runs the call asynchronously, and onActionConfirmed
 * fires only after both the status-code check and the base-response parse finish without a
 * HappyException.
 */
package app.api;

import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

public class ActionConfirmer extends ResponseChecker {

    public interface ActionConfirmCallback extends FailureListener {
        void onActionConfirmed();
    }

    public static void confirmAction(String id, final ActionConfirmCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        boolean okToCall = ApiClient.isValidRequest(true, id);
        if (okToCall) {
            final Call<String> call = api.removePost(ApiClient.buildRequestBody(id));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        // The parsed result is discarded, so this step affects the outcome only
                        // through a HappyException it raises, which sends control to failureCall
                        // instead of onActionConfirmed.
                        ProfileParser.parseBaseResponse(response.body());
                        callback.onActionConfirmed();
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    // Retrofit's Throwable is not passed on, so every transport failure reaches
                    // the caller as the same new ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
