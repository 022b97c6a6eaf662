/*
 * Fetches a single MeetingRoom from the meetingRoomInfo endpoint, using a request body built from
 * lastUpdate, and returns it with a caller-supplied Bundle. An invalid request is rejected before
 * any call is made. The asynchronous reply is status-checked, then parsed with parseMeetingRoom,
 * and the result goes to onMeetingRoomLoaded along with the captured bundle.
 */
package app.remote.requests;

import android.os.Bundle;

import com.valtevel.woworker.beans.MeetingRoom;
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

public class MeetingRoomLoader extends ResponseChecker {

    /**
     * The bundle is captured by the callback and comes back only through onMeetingRoomLoaded;
     * failure callbacks do not receive it.
     */
    public static void loadMeetingRoom(String lastUpdate, final Bundle bundle, final MeetingRoomListener listener) {
        MeetingRoomApi mApi = ApiClient.getRetrofit().create(MeetingRoomApi.class);
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            Call<String> call = mApi.meetingRoomInfo(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> resp) {
                    try {
                        // A status code rejected here skips parseMeetingRoom and the success
                        // callback.
                        checkStatusCode(resp.code());
                        MeetingRoom response = ProfileParser.parseMeetingRoom(resp.body());
                        listener.onMeetingRoomLoaded(response, bundle);
                    } catch (HappyException e) {
                        // Status and parse failures both end here as the exception that was
                        // thrown.
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport failures lose their cause and are reported as a fresh
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Reached synchronously when ApiClient.isValidRequest rejects the input, before
            // anything is enqueued.
            listener.failureCall(new BadRequestException());
        }
    }


    public interface MeetingRoomListener extends FailureListener {
        void onMeetingRoomLoaded(MeetingRoom response, Bundle bundle);
    }
}
