package app.api;

import android.os.Bundle;

import java.util.Map;

import app.api.call.ApiCall;
import app.api.call.ApiResponse;
import app.api.client.ApiCallback;
import app.api.client.ApiClient;
import app.api2.SocialApi;
import app.model3.CoworkerPermissions;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class FetchDetailRequest extends ResponseChecker {

    /**
     * All failures go to onDetailFailed, including the missing-access case. failureCall is never
     * called here.
     */
    public interface FetchDetailCallback extends FailureListener {
        void onDetailLoaded(CoworkerPermissions permissions, String jsonString, Bundle extras);
        void onDetailFailed(HappyException happyException);
    }

    /**
     * Loads CoworkerPermissions through advancedCoworkers. Without access per hasAccess, nothing
     * is sent and the error is reported before this method returns.
     */
    public static void fetchDetail(String storeToken, final Bundle extras, final FetchDetailCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        boolean loggedIn = ApiClient.hasAccess(true, storeToken);
        if (loggedIn) {
            Map<String, String> params = ApiClient.createParams(storeToken);
            service.advancedCoworkers(params).enqueue(new ApiCallback() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        checkStatusCode(response.getStatusCode());
                        CoworkerPermissions permissions = ResponseParser.parseMediaInfo(response.getBody());
                        // The argument order differs from the sibling callbacks: the JSON body
                        // comes before extras.
                        callback.onDetailLoaded(permissions, response.getBody(), extras);
                    } catch (HappyException happyException) {
                        callback.onDetailFailed(happyException);
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable t) {
                    // The cause in t is discarded.
                    callback.onDetailFailed(new ConnectionServiceException());
                }
            });
        }
        else {
            callback.onDetailFailed(new BadRequestException());
        }
    }
}
