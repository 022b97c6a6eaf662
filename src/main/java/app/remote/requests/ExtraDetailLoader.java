package app.remote.requests;

import android.os.Bundle;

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

public class ExtraDetailLoader extends ResponseChecker {

    /**
     * Calls joinMeetingRoom; bundle is only returned with a successful result, never with a
     * failure.
     */
    public static void loadExtraDetail(String lastUpdate, final Bundle bundle, final ExtraDetailListener listener) {
        MeetingRoomApi mApi = ApiClient.getInstance().create(MeetingRoomApi.class);
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            ApiCall<String> call = mApi.joinMeetingRoom(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new ApiCallback<String>() {

                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> resp) {
                    try {
                        // Status is checked before parsing, so onExtraDetailLoaded runs only when
                        // both succeed; any HappyException goes to failureCall.
                        checkStatusCode(resp.code());
                        ServiceResponse data = ResponseParser.parseServiceResponse(resp.body());
                        listener.onExtraDetailLoaded(data, bundle);
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable t) {
                    // The Throwable is dropped; transport failures always arrive as
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Synchronous, before loadExtraDetail returns; nothing is enqueued.
            listener.failureCall(new BadRequestException());
        }
    }

    public interface ExtraDetailListener extends FailureListener {
        void onExtraDetailLoaded(ServiceResponse response, Bundle bundle);
    }
}
