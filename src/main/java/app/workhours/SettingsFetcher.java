/*
 * Calls WorkingHoursApi.getStatus for a user and parses the reply into a MainNavigationTarget for
 * SettingsCallback. The request is validated first and then enqueued; its outcome reaches the
 * caller asynchronously, while a validation failure is reported at once.
 */
package app.workhours;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.model3.MainNavigationTarget;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

import app.api2.WorkingHoursApi;

public class SettingsFetcher extends ResponseChecker {

    public interface SettingsCallback extends FailureListener {
        void onSettingsReceived(MainNavigationTarget target);
    }

    public static void fetchSettings(String userId, final SettingsCallback callback) {
        WorkingHoursApi api = ApiClient.getRetrofit().create(WorkingHoursApi.class);
        // When this returns false, failureCall gets a BadRequestException synchronously and no
        // network call is made.
        boolean status = ApiClient.isValidRequest(true, userId);
        if(status) {
            Call<String>  call=  api.getStatus(ApiClient.buildRequestBody(userId));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try{
                        // A HappyException from this check or from the parser below goes to
                        // failureCall, and onSettingsReceived is not called.
                        ResponseChecker.checkStatusCode(response.code());
                        MainNavigationTarget target2 = ProfileParser.parseMainNavigationTarget(response.body());
                        callback.onSettingsReceived(target2);
                    } catch (HappyException ex) {
                        callback.failureCall(ex);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Any transport failure, whatever t holds, becomes a new
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
