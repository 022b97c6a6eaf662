/*
 * Sends a request built from lastUpdate to the rejectInvitation endpoint and passes the parsed
 * ServiceResponse to a ProfileListener. The request is validated before sending. The asynchronous
 * reply then goes through a status-code check and base-response parsing, in that order. Only a
 * reply that passes both reaches onProfileLoaded; the rest go to failureCall.
 */
package app.remote.requests;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.MeetingRoomApi;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class ProfileLoader extends ResponseChecker {

    public static void loadProfile(String lastUpdate, final ProfileListener listener) {
        MeetingRoomApi mApi = ApiClient.getRetrofit().create(MeetingRoomApi.class);
        // Invalid input short-circuits to the else branch, and no request is enqueued.
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            Call<String> call = mApi.rejectInvitation(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> resp) {
                    try {
                        // Checking the status first keeps a rejected reply away from the parser
                        // and the success callback.
                        checkStatusCode(resp.code());
                        ServiceResponse data = ProfileParser.parseBaseResponse(resp.body());
                        listener.onProfileLoaded(data);
                    } catch (HappyException e) {
                        // The thrown HappyException is handed to the listener as is.
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The cause in t is dropped; the listener gets a new
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Reported synchronously, so the listener may be called before loadProfile returns.
            listener.failureCall(new BadRequestException());
        }
    }

    public interface ProfileListener extends FailureListener {
        void onProfileLoaded(ServiceResponse response);
    }
}
