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
 * Calls sendInvitation and passes the parsed ServiceResponse to onCountLoaded.
 */
public class CountLoader extends ResponseChecker {

    public static void loadCount(String lastUpdate, final CountListener listener) {
        MeetingRoomApi mApi = ApiClient.getInstance().create(MeetingRoomApi.class);
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            ApiCall<String> call = mApi.sendInvitation(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new ApiCallback<String>() {

                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> resp) {
                    try {
                        // Status is checked before parsing, so onCountLoaded runs only when both
                        // succeed; any HappyException goes to failureCall.
                        checkStatusCode(resp.code());
                        ServiceResponse data = ResponseParser.parseServiceResponse(resp.body());
                        listener.onCountLoaded(data);
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable t) {
                    // The Throwable is dropped; the listener always gets
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Synchronous, before loadCount returns; nothing is enqueued.
            listener.failureCall(new BadRequestException());
        }
    }

    public interface CountListener extends FailureListener {
        void onCountLoaded(ServiceResponse response);
    }
}
