/*
 * Posts a user's request body to WorkingHoursApi.removeInterval and reports the parsed
 * ServiceResponse to RecordCallback. The call is asynchronous: fetchRecord returns once it is
 * enqueued, and onRecordReceived or failureCall follows later.
 */
package app.workhours;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

import app.api2.WorkingHoursApi;

public class RecordFetcher extends ResponseChecker {

    public interface RecordCallback extends FailureListener {
        void onRecordReceived(ServiceResponse response);
    }

    public static void fetchRecord(String userId, final RecordCallback callback) {
        WorkingHoursApi api = ApiClient.getRetrofit().create(WorkingHoursApi.class);
        // If the request is not valid nothing is sent, and failureCall receives a
        // BadRequestException during this call.
        boolean status = ApiClient.isValidRequest(true, userId);
        if(status) {
            Call<String>  call=  api.removeInterval(ApiClient.buildRequestBody(userId));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try{
                        // Any HappyException from the status check or the parser skips
                        // onRecordReceived and goes to failureCall.
                        ResponseChecker.checkStatusCode(response.code());
                        ServiceResponse serviceResponse = ProfileParser.parseBaseResponse(response.body());
                        callback.onRecordReceived(serviceResponse);
                    } catch (HappyException ex) {
                        callback.failureCall(ex);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The original Throwable is dropped in favour of a fresh
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
