package app.remote.requests;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.ResponseParser;

import app.api2.MeetingRoomApi;
import app.net.FailureListener;
import app.net.ResponseChecker;

import http.ApiCall;
import http.ApiResponse;

import client.ApiCallback;
import client.ApiClient;

/**
 * Calls kickParticipant; StatusListener declares no success method, so only failures are reported.
 */
public class StatusUpdater extends ResponseChecker {

    public static void updateStatus(String lastUpdate, final StatusListener listener) {
        MeetingRoomApi mApi = ApiClient.getInstance().create(MeetingRoomApi.class);
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            ApiCall<String> call = mApi.kickParticipant(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new ApiCallback<String>() {

                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> resp) {
                    try {
                        checkStatusCode(resp.code());
                        // The parse result is unused; the call is there so a HappyException it
                        // raises reaches failureCall.
                        ResponseParser.parseServiceResponse(resp.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable t) {
                    // The Throwable is dropped; the listener always receives
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Synchronous, before updateStatus returns; no request is sent.
            listener.failureCall(new BadRequestException());
        }
    }

    public interface StatusListener extends FailureListener {
    }
}
