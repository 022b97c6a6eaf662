/*
 * Sends a removeMemberGroup request built from username. Once the status code and base-response
 * parse succeed, it returns the caller's extras through onRecordUpdated. An invalid username is
 * reported to failureCall as a BadRequestException before anything is enqueued, and other errors
 * also end in failureCall. The parse result itself is discarded, so it matters only through a
 * HappyException it may raise.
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

public class RecordUpdater extends ResponseChecker {

    public interface RecordUpdateCallback extends FailureListener {
        void onRecordUpdated(Bundle extras);
    }

    /**
     * extras and callback are not declared final but are effectively final, which Java 8 and later
     * accept for capture by the anonymous Callback; reassigning either inside this method would
     * stop it compiling.
     */
    public static void updateRecord(String username, Bundle extras, RecordUpdateCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        boolean okToCall = ApiClient.isValidRequest(true, username);
        if (okToCall) {
            final Call<String> call = api.removeMemberGroup(ApiClient.buildRequestBody(username));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        ProfileParser.parseBaseResponse(response.body());
                        // This runs only if neither checkStatusCode nor parseBaseResponse threw,
                        // because both precede it in the try.
                        callback.onRecordUpdated(extras);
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
