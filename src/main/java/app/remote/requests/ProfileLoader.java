package app.remote.requests;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.ResponseParser;

import app.api2.MeetingRoomApi;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;

import http.ApiCall;
import http.ApiResponse;

import client.ApiCallback;
import client.ApiClient;

/**
 * Calls rejectInvitation and hands the parsed ServiceResponse to onProfileLoaded.
 */
public class ProfileLoader extends ResponseChecker {

    public static void loadProfile(String lastUpdate, final ProfileListener listener) {
        MeetingRoomApi mApi = ApiClient.getInstance().create(MeetingRoomApi.class);
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            ApiCall<String> call = mApi.rejectInvitation(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new ApiCallback<String>() {

                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> resp) {
                    try {
                        // Status is checked first, so a rejected response is never parsed; any
                        // HappyException from either step goes to failureCall.
                        checkStatusCode(resp.code());
                        ServiceResponse data = ResponseParser.parseServiceResponse(resp.body());
                        listener.onProfileLoaded(data);
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable t) {
                    // The Throwable is discarded; every transport failure becomes
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Synchronous, before loadProfile returns; no request is sent.
            listener.failureCall(new BadRequestException());
        }
    }

    public interface ProfileListener extends FailureListener {
        void onProfileLoaded(ServiceResponse response);
    }
}
