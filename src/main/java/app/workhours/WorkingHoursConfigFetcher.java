/*
 * Posts a user's request body to WorkingHoursApi.removeTimeslot and hands the reply, parsed as a
 * WorkingHoursConfig, to WorkingHoursConfigCallback. Validation, status-code, parsing and
 * transport errors all reach the caller through failureCall, the first one synchronously and the
 * rest after the asynchronous call.
 */
package app.workhours;

import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

import app.api2.WorkingHoursApi;

public class WorkingHoursConfigFetcher extends ResponseChecker {

    public interface WorkingHoursConfigCallback extends FailureListener {
        void onWorkingHoursConfigLoaded(WorkingHoursConfig config);
    }

    public static void fetchWorkingHoursConfig(String userId,  final WorkingHoursConfigCallback callback) {
        WorkingHoursApi api = ApiClient.getRetrofit().create(WorkingHoursApi.class);
        // When validation fails nothing is enqueued and a BadRequestException is delivered at
        // once.
        boolean status = ApiClient.isValidRequest(true, userId);
        if(status) {
            Call<String>  call=  api.removeTimeslot(ApiClient.buildRequestBody(userId));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try{
                        // Checking the code before parsing keeps a rejected response's body away
                        // from parseWorkingHoursConfig; a HappyException from either goes to
                        // failureCall.
                        ResponseChecker.checkStatusCode(response.code());
                        WorkingHoursConfig config = ProfileParser.parseWorkingHoursConfig(response.body());
                        callback.onWorkingHoursConfigLoaded(config);
                    } catch (HappyException ex) {
                        callback.failureCall(ex);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The Throwable is not forwarded; every transport failure looks the same to
                    // the caller.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
