/*
 * Requests one record for a user through WorkingHoursApi.getIntroduction and hands the parsed
 * MainNavigationTarget back together with the caller's Bundle. fetchBundleRecord checks the user
 * id first, then enqueues the call, so results arrive later through BundleRecordCallback.
 */
package app.workhours;

import android.os.Bundle;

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

public class BundleRecordFetcher extends ResponseChecker {

    public interface BundleRecordCallback extends FailureListener {
        void onBundleRecordLoaded(MainNavigationTarget target, Bundle args);
        /**
         * Receives status-code, parsing and connection errors; an invalid request is reported
         * through failureCall instead.
         */
        void onBundleRecordError(HappyException ex);
    }

    public static void fetchBundleRecord(String userId, final Bundle args, final BundleRecordCallback callback) {
        WorkingHoursApi api = ApiClient.getRetrofit().create(WorkingHoursApi.class);
        // When this check fails nothing is sent and failureCall runs synchronously, before
        // fetchBundleRecord returns.
        boolean status = ApiClient.isValidRequest(true, userId);
        if(status) {
            Call<String> call=  api.getIntroduction(ApiClient.buildRequestBody(userId));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try{
                        ResponseChecker.checkStatusCode(response.code());
                        MainNavigationTarget target = ProfileParser.parseMainNavigationTarget(response.body());
                        // args is passed back as the same reference, letting the caller carry its
                        // own state across the asynchronous request.
                        callback.onBundleRecordLoaded(target, args);
                    } catch (HappyException ex) {
                        callback.onBundleRecordError(ex);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The Throwable is dropped; every transport failure is reported as a fresh
                    // ConnectionServiceException.
                    callback.onBundleRecordError(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
