package app.api;

import android.os.Bundle;

import java.util.Map;

import app.api.call.ApiCall;
import app.api.call.ApiResponse;
import app.api.client.ApiCallback;
import app.api.client.ApiClient;
import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class DeleteRequest extends ResponseChecker {

    public interface DeleteCallback extends FailureListener {
        void onDeleted(Bundle extras);
    }

    /**
     * Sends the follow call for storeToken and reports only success or failure, with no response
     * data.
     */
    public static void delete(String storeToken, final Bundle extras, final DeleteCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        // Without access, nothing is sent and failureCall gets a BadRequestException
        // synchronously.
        boolean loggedIn = ApiClient.hasAccess(true, storeToken);
        if (loggedIn) {
            Map<String, String> params = ApiClient.createParams(storeToken);
            service.follow(params).enqueue(new ApiCallback() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        checkStatusCode(response.getStatusCode());
                        // The result is unused. It only lets an error body throw before onDeleted.
                        ResponseParser.parseStatusMessage(response.getBody());
                        // Only the caller's extras come back.
                        callback.onDeleted(extras);
                    } catch (HappyException happyException) {
                        callback.failureCall(happyException);
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable t) {
                    // The cause in t is dropped.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else {
            callback.failureCall(new BadRequestException());
        }
    }
}
