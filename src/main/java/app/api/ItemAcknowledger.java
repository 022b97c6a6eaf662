/*
 * Sends the changePassword request for an id. Once the status code and the base response both
 * pass, it hands the caller's extras Bundle back through onAcknowledged, so the caller can
 * continue with its own context. An id that ApiClient.isValidRequest rejects yields a
 * BadRequestException through failureCall before anything is enqueued. Status, parse and network
 * errors also go to failureCall, and extras is not returned on those paths.
 */
package app.api;

import android.os.Bundle;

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

public class ItemAcknowledger extends ResponseChecker {

    public interface AcknowledgeCallback extends FailureListener {
        void onAcknowledged(Bundle extras);
    }

    public static void acknowledgeItem(String id, final Bundle extras, final AcknowledgeCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        boolean okToCall = ApiClient.isValidRequest(true, id);
        if (okToCall) {
            final Call<String> call = api.changePassword(ApiClient.buildRequestBody(id));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        ProfileParser.parseBaseResponse(response.body());
                        // extras is the same Bundle object that was passed to acknowledgeItem, not
                        // a copy, so any change the caller makes to it before the reply arrives is
                        // visible here.
                        callback.onAcknowledged(extras);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
