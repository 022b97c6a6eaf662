/*
 * Sends a request built from lastUpdate to the emptyRoom endpoint and delivers the parsed
 * ServiceResponse to a DetailLoadListener. An invalid request is rejected locally and nothing is
 * sent. Otherwise the call runs asynchronously: the status code is checked, the body is parsed as
 * a base response, and the result goes to onDetailLoaded.
 */
package app.remote.requests;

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

public class DetailLoader extends ResponseChecker {

    public static void loadDetail(String lastUpdate, final DetailLoadListener listener) {
        MeetingRoomApi mApi = ApiClient.getRetrofit().create(MeetingRoomApi.class);
        // Both this check and the body builder receive the same lastUpdate string. If the check
        // fails, the else branch reports a BadRequestException without enqueuing a call.
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            Call<String> call = mApi.emptyRoom(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> resp) {
                    try {
                        // If this throws, the parse and onDetailLoaded are skipped and control
                        // jumps to the catch.
                        checkStatusCode(resp.code());
                        ServiceResponse data = ProfileParser.parseBaseResponse(resp.body());
                        listener.onDetailLoaded(data);
                    } catch (HappyException e) {
                        // The exception from the check or the parser goes to the listener
                        // unchanged.
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Network-level failures keep no detail from t, only a new
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

    public interface DetailLoadListener extends FailureListener {
        void onDetailLoaded(ServiceResponse data);
    }
}
