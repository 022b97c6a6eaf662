/*
 * Posts a user's request body to WorkingHoursApi.addInterval and hands the reply, parsed as a
 * ServiceResponse, to ScheduleCallback. Validation, status-code, parsing and transport errors all
 * end in failureCall, so the caller handles every error in one place.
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

public class ScheduleFetcher extends ResponseChecker {

    public interface ScheduleCallback extends FailureListener {
        void onScheduleReceived(ServiceResponse response);
    }

    public static void fetchSchedule(String userId, final ScheduleCallback callback) {
        WorkingHoursApi api = ApiClient.getRetrofit().create(WorkingHoursApi.class);
        // A false result stops here: no request is enqueued and the BadRequestException is
        // delivered before fetchSchedule returns.
        boolean status = ApiClient.isValidRequest(true, userId);
        if(status) {
            Call<String>  call=  api.addInterval(ApiClient.buildRequestBody(userId));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try{
                        // Runs before parsing, so a body from a rejected response is never turned
                        // into a ServiceResponse.
                        ResponseChecker.checkStatusCode(response.code());
                        ServiceResponse serviceResponse = ProfileParser.parseBaseResponse(response.body());
                        callback.onScheduleReceived(serviceResponse);
                    } catch (HappyException ex) {
                        callback.failureCall(ex);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Retrofit's Throwable is discarded; the caller only sees a
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
