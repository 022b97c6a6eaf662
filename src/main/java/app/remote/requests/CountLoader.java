/*
 * Posts a request built from lastUpdate to the sendInvitation endpoint and hands the parsed
 * ServiceResponse to a CountListener. Validation happens before anything is sent. Once the call is
 * enqueued, each reply goes through the status-code check and then base-response parsing.
 * onCountLoaded is called only when both steps succeed.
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

public class CountLoader extends ResponseChecker {

    public static void loadCount(String lastUpdate, final CountListener listener) {
        MeetingRoomApi mApi = ApiClient.getRetrofit().create(MeetingRoomApi.class);
        // A failed validation is reported synchronously through failureCall with a
        // BadRequestException, before this method returns.
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            Call<String> call = mApi.sendInvitation(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> resp) {
                    try {
                        // Runs before parsing, so a rejected status code skips both the parser and
                        // onCountLoaded.
                        checkStatusCode(resp.code());
                        ServiceResponse data = ProfileParser.parseBaseResponse(resp.body());
                        listener.onCountLoaded(data);
                    } catch (HappyException e) {
                        // A HappyException from either the check or the parser lands here, so such
                        // a reply reaches failureCall instead of onCountLoaded.
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The cause in t is dropped and replaced by a fresh
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

    public interface CountListener extends FailureListener {
        void onCountLoaded(ServiceResponse response);
    }
}
