/*
 * Posts an action JSON through SocialApi.wallItem and tells the caller only whether it worked,
 * through onActionDone or the inherited failureCall. An invalid request string fails at once with
 * BadRequestException. Otherwise the reply must pass checkStatusCode and parseBaseResponse before
 * onActionDone fires. Transport failures are reported as ConnectionServiceException.
 */
package app.api;

import parsing.ProfileParser;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class ConfirmAction extends ResponseChecker {

    public static void fetch(String action, ConfirmActionCallback callback) {

        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);

        if (ApiClient.isValidRequest(true, action)) {

            api.wallItem(ApiClient.buildRequestBody(action)).enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> acall, Response<String> response) {

                    try {

                        checkStatusCode(response.code());
                        // The parsed value is not kept, so parsing acts only as a gate. An
                        // exception here goes to failureCall, and onActionDone is not called.
                        ProfileParser.parseBaseResponse(response.body());

                        callback.onActionDone();

                    } catch (HappyException e) {

                        callback.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> acall, Throwable t) {

                    callback.failureCall(new ConnectionServiceException());
                }
            });

        } else {

            callback.failureCall(new BadRequestException());
        }
    }

    public interface ConfirmActionCallback extends FailureListener {

        /**
         * This callback carries no payload, so the reply body never reaches the caller.
         */
        void onActionDone();
    }
}
