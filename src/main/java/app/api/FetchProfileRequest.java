package app.api;

import java.util.Map;

import app.api.call.ApiCall;
import app.api.call.ApiResponse;
import app.api.client.ApiCallback;
import app.api.client.ApiClient;
import app.api2.SocialApi;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class FetchProfileRequest extends ResponseChecker {

    public interface FetchProfileCallback extends FailureListener {
        void onProfileLoaded(ServiceResponse response);
    }

    /**
     * Sends disableComment for storeToken and passes on the parsed status message. No extras are
     * carried, so overlapping calls cannot be told apart.
     */
    public static void fetchProfile(String storeToken, final FetchProfileCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        boolean loggedIn = ApiClient.hasAccess(true, storeToken);
        // Without access, failureCall gets a BadRequestException synchronously.
        if (loggedIn) {
            Map<String, String> params = ApiClient.createParams(storeToken);
            service.disableComment(params).enqueue(new ApiCallback() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        checkStatusCode(response.getStatusCode());
                        // The ServiceResponse from parseStatusMessage is passed on. The raw body
                        // is not.
                        ServiceResponse serviceResponse = ResponseParser.parseStatusMessage(response.getBody());
                        callback.onProfileLoaded(serviceResponse);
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
