package app.api;

import android.os.Bundle;

import java.util.Map;

import app.api.call.ApiCall;
import app.api.call.ApiResponse;
import app.api.client.ApiCallback;
import app.api.client.ApiClient;
import app.api2.PersonalApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class ConfirmRequest extends ResponseChecker {

    public interface ConfirmCallback extends FailureListener {
        void onConfirmed(Bundle extras);
    }

    /**
     * Without access per hasAccess, nothing is sent and failureCall receives a BadRequestException
     * before this method returns.
     */
    public static void confirm(String storeToken, final Bundle extras, final ConfirmCallback callback)  {
        final PersonalApi service = ApiClient.getRetrofit().create(PersonalApi.class);

        boolean loggedIn = ApiClient.hasAccess(true, storeToken);
        if (loggedIn) {
            Map<String, String> params = ApiClient.createParams(storeToken);
            service.changePin(params).enqueue(new ApiCallback() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        checkStatusCode(response.getStatusCode());
                        // The parsed value is unused. Parsing only lets an error body throw before
                        // onConfirmed runs.
                        ResponseParser.parseStatusMessage(response.getBody());
                        // extras is handed back as the same reference the caller passed in, so the
                        // reply can be tied to its request.
                        callback.onConfirmed(extras);
                    } catch (HappyException happyException) {
                        callback.failureCall(happyException);
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable t) {
                    // t is dropped. Every transport failure reaches the caller as a new
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else {
            callback.failureCall(new BadRequestException());
        }
    }
}
