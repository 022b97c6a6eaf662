/*
 * Sends a request built from lastUpdate to the quitMeetingRoom endpoint and delivers the parsed
 * ServiceResponse to a SummaryListener. Validation happens before the network call. The
 * asynchronous reply is checked for its status code, then parsed as a base response.
 * onSummaryLoaded is called only when both pass.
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

public class SummaryLoader extends ResponseChecker {

    public static void loadSummary(String lastUpdate, final SummaryListener listener) {
        MeetingRoomApi mApi = ApiClient.getRetrofit().create(MeetingRoomApi.class);
        // A failed check sends a BadRequestException to failureCall synchronously, and no call is
        // enqueued.
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            Call<String> call = mApi.quitMeetingRoom(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> resp) {
                    try {
                        // Runs ahead of parsing, so a rejected reply never reaches the parser or
                        // onSummaryLoaded.
                        checkStatusCode(resp.code());
                        ServiceResponse data = ProfileParser.parseBaseResponse(resp.body());
                        listener.onSummaryLoaded(data);
                    } catch (HappyException e) {
                        // A HappyException from the check or the parser reaches the listener
                        // unchanged.
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The Throwable is dropped, and the listener gets a fresh
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

    public interface SummaryListener extends FailureListener {
        void onSummaryLoaded(ServiceResponse response);
    }
}
