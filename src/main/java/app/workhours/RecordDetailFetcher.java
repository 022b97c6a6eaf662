/*
 * Sends a user's request body to WorkingHoursApi.getIntervals and reads the reply as a generic
 * ServiceResponse rather than a list. Results come back asynchronously through
 * RecordDetailCallback; failures from validation, the status check, parsing or transport all go to
 * failureCall.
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

public class RecordDetailFetcher extends ResponseChecker {

    public interface RecordDetailCallback extends FailureListener {
        void onRecordDetailLoaded(ServiceResponse response);
    }

    public static void fetchRecordDetail(String userId, final RecordDetailCallback callback) {
        WorkingHoursApi api = ApiClient.getRetrofit().create(WorkingHoursApi.class);
        // Validation happens before anything is enqueued; on failure the callback fires
        // synchronously with a BadRequestException.
        boolean status = ApiClient.isValidRequest(true, userId);
        if(status) {
            Call<String>  call=  api.getIntervals(ApiClient.buildRequestBody(userId));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try{
                        ResponseChecker.checkStatusCode(response.code());
                        // Reached only when checkStatusCode did not throw for response.code(); a
                        // HappyException from parsing skips onRecordDetailLoaded.
                        ServiceResponse serviceResponse = ProfileParser.parseBaseResponse(response.body());
                        callback.onRecordDetailLoaded(serviceResponse);
                    } catch (HappyException ex) {
                        callback.failureCall(ex);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // t is not passed on; a transport or conversion failure is reported as a new
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
