package app.remote.requests;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.ResponseParser;

import app.api2.MeetingRoomApi;
import app.net.FailureListener;
import app.net.ResponseChecker;

import http.ApiCall;
import http.ApiResponse;

import client.ApiCallback;
import client.ApiClient;

import listeners.ToggleCallbacks;

/**
 * Calls meetingRoomChat; outcomes reach the listener as toggle callbacks carrying only bundle.
 */
public class ToggleRequester extends ResponseChecker {

    // The listener is cast to the group or the single callback type depending on isGroup
    public static void sendToggle(String lastUpdate, final Bundle bundle, final Boolean isGroup, final FailureListener listener) {
        MeetingRoomApi mApi = ApiClient.getInstance().create(MeetingRoomApi.class);
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            ApiCall<String> call = mApi.meetingRoomChat(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new ApiCallback<String>() {

                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> resp) {
                    try {
                        checkStatusCode(resp.code());
                        ResponseParser.parseServiceResponse(resp.body());
                        // isGroup is unboxed here and in onFailure, so it must not be null; a
                        // listener of the wrong type throws ClassCastException, which this catch
                        // does not handle.
                        if (isGroup) {
                            ((ToggleCallbacks.GroupListener) listener).onGroupToggled(bundle);
                        } else {
                            ((ToggleCallbacks.SingleListener) listener).onToggled(bundle);
                        }
                    } catch (HappyException e) {
                        // Status and parse errors are reduced to the failed callback with only
                        // bundle; the HappyException is discarded.
                        if (isGroup) {
                            ((ToggleCallbacks.GroupListener) listener).onGroupToggleFailed(bundle);
                        } else {
                            ((ToggleCallbacks.SingleListener) listener).onToggleFailed(bundle);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable t) {
                    if (isGroup) {
                        ((ToggleCallbacks.GroupListener) listener).onGroupToggleFailed(bundle);
                    } else {
                        ((ToggleCallbacks.SingleListener) listener).onToggleFailed(bundle);
                    }
                }
            });
        } else {
            // Only path that uses failureCall; it runs synchronously and never evaluates isGroup
            // or casts the listener.
            listener.failureCall(new BadRequestException());
        }
    }
}
