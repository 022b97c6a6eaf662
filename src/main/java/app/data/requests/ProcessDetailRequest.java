/*
 * Loads the detail of one process from a URL string and delivers it to a ProcessDetailCallback.
 * After the URL passes the check, the call is queued. Its response is status-checked, parsed by
 * parseActionResponse into a ProcessResponse and passed on with the caller's extras. A
 * HappyException from either step, or a transport failure, ends in failureCall instead.
 */
package app.data.requests;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.ProcessApi;

import app.model3.ProcessResponse;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

import app.net.FailureListener;
import app.net.ResponseChecker;

/**
 * Loads one process with its actions (/api/process/process_detail). extras is not read here; it is only passed back to the callback.
 */
public class ProcessDetailRequest extends ResponseChecker {
    public interface ProcessDetailCallback extends FailureListener {
        void onProcessLoaded(ProcessResponse response, Bundle extras);
    }

    public static void request(String urlString, Bundle extras, ProcessDetailCallback callback) {

        // Created before the URL check, so it is built even for a request that is rejected.
        ProcessApi service = ApiClient.getRetrofit().create(ProcessApi.class);

        // An invalid URL is reported synchronously, before request returns, and no call is made.
        if (ApiClient.isValidRequest(true, urlString)) {
            service.processDetail(ApiClient.buildRequestBody(urlString)).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // A HappyException thrown here skips parsing and onProcessLoaded and goes
                        // straight to failureCall.
                        checkStatusCode(response.code());
                        ProcessResponse result = ProfileParser.parseActionResponse(response.body());
                        callback.onProcessLoaded(result, extras);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Every transport error, whatever its cause, becomes the same
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
