/*
 * Loads chat history from the meetingRoomHistory endpoint with a body built from lastUpdate and
 * delivers the parsed ChatMessages, a caller-supplied Bundle and the raw JSON to a
 * SessionListener. The retry flag is not used by the request. It is echoed back through
 * onSessionFailed, so the caller can tell a retried load from a first attempt. Reply-level and
 * transport failures both use onSessionFailed; only an invalid request goes to failureCall.
 */
package app.remote.requests;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.MeetingRoomApi;
import app.model3.ChatMessages;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class SessionLoader extends ResponseChecker {

    /**
     * bundle and retry are both captured by the callback. The bundle comes back only on success,
     * and retry only on failure.
     */
    public static void loadSession(String lastUpdate, final Bundle bundle, final boolean retry, final SessionListener listener) {
        MeetingRoomApi mApi = ApiClient.getRetrofit().create(MeetingRoomApi.class);
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            Call<String> call = mApi.meetingRoomHistory(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> resp) {
                    try {
                        checkStatusCode(resp.code());
                        // The status check just above runs first, so a rejected reply is never
                        // parsed.
                        ChatMessages history = ProfileParser.parseChatMessages(resp.body());
                        // resp.body() is passed again as the raw JSON string next to the parsed
                        // history.
                        listener.onSessionLoaded(history, bundle, resp.body());
                    } catch (HappyException e) {
                        // A status or parse HappyException is passed along with the caller's retry
                        // flag.
                        listener.onSessionFailed(e, retry);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport failures take the same path as reply failures, as a new
                    // ConnectionServiceException with the retry flag.
                    listener.onSessionFailed(new ConnectionServiceException(), retry);
                }
            });
        } else {
            // This path carries no retry flag, and the listener is called through failureCall
            // rather than onSessionFailed.
            listener.failureCall(new BadRequestException());
        }
    }

    public interface SessionListener extends FailureListener {
        void onSessionLoaded(ChatMessages history, Bundle bundle, String json);
        void onSessionFailed(HappyException mot, boolean retry);
    }
}
