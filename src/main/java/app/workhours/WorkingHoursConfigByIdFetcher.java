/*
 * Posts a user's request body to WorkingHoursApi.resetTimeslots and parses the reply as a
 * WorkingHoursConfig for WorkingHoursConfigByIdCallback. The request is validated before it is
 * enqueued; a result or an error reaches the callback later, while a validation failure is
 * reported during the call itself.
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

public class WorkingHoursConfigByIdFetcher extends ResponseChecker {

    public interface WorkingHoursConfigByIdCallback extends FailureListener {
        void onWorkingHoursConfigByIdLoaded(WorkingHoursConfig config);
    }

    public static void fetchWorkingHoursConfigById(String userId,  final WorkingHoursConfigByIdCallback callback) {
        WorkingHoursApi api = ApiClient.getRetrofit().create(WorkingHoursApi.class);
        // A false result means failureCall receives a BadRequestException before
        // fetchWorkingHoursConfigById returns.
        boolean status = ApiClient.isValidRequest(true, userId);
        if(status) {
            Call<String> call=  api.resetTimeslots(ApiClient.buildRequestBody(userId));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try{
                        // If the status check or parsing throws a HappyException,
                        // onWorkingHoursConfigByIdLoaded is skipped and failureCall gets that
                        // exception.
                        ResponseChecker.checkStatusCode(response.code());
                        WorkingHoursConfig config = ProfileParser.parseWorkingHoursConfig(response.body());
                        callback.onWorkingHoursConfigByIdLoaded(config);
                    } catch (HappyException ex) {
                        callback.failureCall(ex);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport failures all map to a new ConnectionServiceException; t is
                    // dropped.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
