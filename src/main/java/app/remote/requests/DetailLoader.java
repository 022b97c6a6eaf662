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
 * Calls emptyRoom and passes the parsed ServiceResponse to onDetailLoaded.
 */
public class DetailLoader extends ResponseChecker {

    public static void loadDetail(String lastUpdate, final DetailLoadListener listener) {
        MeetingRoomApi mApi = ApiClient.getInstance().create(MeetingRoomApi.class);
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            ApiCall<String> call = mApi.emptyRoom(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new ApiCallback<String>() {

                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> resp) {
                    try {
                        // Status is checked before parsing, so onDetailLoaded runs only when both
                        // succeed; any HappyException goes to failureCall.
                        checkStatusCode(resp.code());
                        ServiceResponse data = ResponseParser.parseServiceResponse(resp.body());
                        listener.onDetailLoaded(data);
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable t) {
                    // Transport errors lose their cause and always arrive as
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Synchronous, before loadDetail returns; nothing is enqueued.
            listener.failureCall(new BadRequestException());
        }
    }

    public interface DetailLoadListener extends FailureListener {
        void onDetailLoaded(ServiceResponse data);
    }
}
