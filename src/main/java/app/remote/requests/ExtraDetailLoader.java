/*
 * Sends a request built from lastUpdate to the joinMeetingRoom endpoint and returns the parsed
 * ServiceResponse together with a caller-supplied Bundle. The Bundle is not sent with the request;
 * the callback captures it and hands it back with the success result. Validation gates the call.
 * After that, the status check and then base-response parsing decide between onExtraDetailLoaded
 * and failureCall.
 */
package app.remote.requests;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.MeetingRoomApi;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class ExtraDetailLoader extends ResponseChecker {

    /**
     * The bundle is final so the anonymous callback can capture it. It comes back only on success;
     * none of the failure paths pass it on.
     */
    public static void loadExtraDetail(String lastUpdate, final Bundle bundle, final ExtraDetailListener listener) {
        MeetingRoomApi mApi = ApiClient.getRetrofit().create(MeetingRoomApi.class);
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            Call<String> call = mApi.joinMeetingRoom(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> resp) {
                    try {
                        // The status is checked before parsing, so a rejected reply never reaches
                        // the parser or the listener's success method.
                        checkStatusCode(resp.code());
                        ServiceResponse data = ProfileParser.parseBaseResponse(resp.body());
                        // The same bundle reference given by the caller is passed back.
                        listener.onExtraDetailLoaded(data, bundle);
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The original Throwable is discarded in favour of a new
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

    public interface ExtraDetailListener extends FailureListener {
        void onExtraDetailLoaded(ServiceResponse response, Bundle bundle);
    }
}
