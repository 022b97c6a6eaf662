/*
 * Loads a MeetingRoomList from the infoList endpoint with a body built from lastUpdate and returns
 * it with a caller-supplied Bundle and the raw response string. An invalid request is rejected
 * before sending. The enqueued call checks the status code, parses the body with
 * parseMeetingRoomList, and passes the parsed list, the captured bundle and resp.body() to
 * onThreadLoaded. Any failure reaches failureCall without the bundle.
 */
package app.remote.requests;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.MeetingRoomApi;
import app.model3.MeetingRoomList;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class ThreadLoader extends ResponseChecker {

    /**
     * The bundle is captured by the callback and passed back unchanged, but only on success.
     */
    public static void loadThread(String lastUpdate, final Bundle bundle, final ThreadListener listener) {
        MeetingRoomApi mApi = ApiClient.getRetrofit().create(MeetingRoomApi.class);
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            Call<String> call = mApi.infoList(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> resp) {
                    try {
                        // A rejected status code skips the parse and the success callback and
                        // jumps to the catch.
                        checkStatusCode(resp.code());
                        MeetingRoomList response = ProfileParser.parseMeetingRoomList(resp.body());
                        // The body string is read a second time so the listener also gets the raw
                        // JSON.
                        listener.onThreadLoaded(response, bundle, resp.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Network failures are reported as a new ConnectionServiceException with t
                    // discarded.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

    public interface ThreadListener extends FailureListener {
        void onThreadLoaded(MeetingRoomList response, Bundle bundle, String json);
    }

}
