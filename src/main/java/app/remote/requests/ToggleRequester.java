/*
 * Enqueues one meetingRoomChat request built from lastUpdate and picks the listener's callback
 * type from isGroup. The status code is checked first and the body is then parsed as a base
 * response; passing both gives a success callback. A HappyException there, or a transport failure,
 * gives the matching failure callback. An invalid request is the one case reported through
 * failureCall with an exception.
 */
package app.remote.requests;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.MeetingRoomApi;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

import listeners.ToggleCallbacks;
import messaging.ActionSender;

/**
 * Calls meetingRoomChat; outcomes reach the listener carrying only bundle: a group room's as
 * toggle callbacks, a single room's message as the chat's send callbacks (MeetingRoomPresenter).
 */
public class ToggleRequester extends ResponseChecker {

    // The listener is cast to the group callback type or the chat's send callback depending on
    // isGroup
    public static void sendToggle(String lastUpdate, final Bundle bundle, final Boolean isGroup, final FailureListener listener) {
        MeetingRoomApi mApi = ApiClient.getRetrofit().create(MeetingRoomApi.class);
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            // Validation decides between this branch and the else branch. Only this branch reads
            // isGroup or casts the listener.
            Call<String> call = mApi.meetingRoomChat(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> resp) {
                    try {
                        checkStatusCode(resp.code());
                        ProfileParser.parseBaseResponse(resp.body());
                        // isGroup is a Boolean and is unboxed here, so a null value throws
                        // NullPointerException. The listener must also implement the type the flag
                        // selects, or the cast throws ClassCastException.
                        if (isGroup) {
                            ((ToggleCallbacks.GroupListener) listener).onGroupToggled(bundle);
                        } else {
                            ((ActionSender.SendCallback) listener).onChatSent(bundle);
                        }
                    } catch (HappyException e) {
                        // No exception object reaches the listener on this path. A rejected status
                        // or a failed parse is reported with the bundle alone.
                        if (isGroup) {
                            ((ToggleCallbacks.GroupListener) listener).onGroupToggleFailed(bundle);
                        } else {
                            ((ActionSender.SendCallback) listener).onChatFailed(bundle);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport failures use the same failure callback as a rejected reply, so the
                    // listener cannot tell the two apart.
                    if (isGroup) {
                        ((ToggleCallbacks.GroupListener) listener).onGroupToggleFailed(bundle);
                    } else {
                        ((ActionSender.SendCallback) listener).onChatFailed(bundle);
                    }
                }
            });
        } else {
            // Uses the listener only as a FailureListener and never reads isGroup, so this path
            // works whatever type the listener has and even when isGroup is null.
            listener.failureCall(new BadRequestException());
        }
    }
}
