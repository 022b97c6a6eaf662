/*
 * Loads a user's WorkingHoursConfig through WorkingHoursApi.getWeekday and returns it along with
 * the Bundle the caller passed in. The Bundle is not read or changed; it is only carried through
 * so the asynchronous result can be matched to the caller's context. All errors go to failureCall.
 */
package app.workhours;

import android.os.Bundle;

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

public class WorkingHoursConfigBundleFetcher extends ResponseChecker {

    public interface WorkingHoursConfigBundleCallback extends FailureListener {
        void onWorkingHoursConfigWithBundleLoaded(WorkingHoursConfig config, Bundle bundle);
    }

    public static void fetchWorkingHoursConfigWithBundle(String userId,  final Bundle args,  final WorkingHoursConfigBundleCallback callback) {
        WorkingHoursApi api = ApiClient.getRetrofit().create(WorkingHoursApi.class);
        // An invalid request ends here with a synchronous BadRequestException; nothing is
        // enqueued.
        boolean status = ApiClient.isValidRequest(true, userId);
        if(status) {
            Call<String> call=  api.getWeekday(ApiClient.buildRequestBody(userId));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // The status is checked first so a rejected response never reaches
                        // parseWorkingHoursConfig; a HappyException from either step goes to
                        // failureCall.
                        ResponseChecker.checkStatusCode(response.code());
                        WorkingHoursConfig config = ProfileParser.parseWorkingHoursConfig(response.body());
                        // args is the same reference given to fetchWorkingHoursConfigWithBundle.
                        callback.onWorkingHoursConfigWithBundleLoaded(config, args);
                    } catch (HappyException ex) {
                        callback.failureCall(ex);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The Throwable is replaced by a fresh ConnectionServiceException and not
                    // passed on.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
