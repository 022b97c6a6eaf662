/*
 * Sends a request built from lastUpdate to the kickParticipant endpoint and reports only failures
 * to a StatusListener. After validation, the call is enqueued. The reply is status-checked and
 * then parsed as a base response, but the result is discarded. A successful call therefore ends
 * without any callback.
 */
package app.remote.requests;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.MeetingRoomApi;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class StatusUpdater extends ResponseChecker {

    public static void updateStatus(String lastUpdate, final StatusListener listener) {
        MeetingRoomApi mApi = ApiClient.getRetrofit().create(MeetingRoomApi.class);
        // A request that fails validation is reported right away as a BadRequestException, and no
        // call is enqueued.
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            Call<String> call = mApi.kickParticipant(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> resp) {
                    try {
                        checkStatusCode(resp.code());
                        // Called only so that a HappyException from parsing reaches the catch; the
                        // parsed object is not used.
                        ProfileParser.parseBaseResponse(resp.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Every transport failure is reported as a new ConnectionServiceException; t
                    // is not passed on.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

    /**
     * Has no methods of its own, since success is never reported.
     */
    public interface StatusListener extends FailureListener {
    }
}
