package app.api;

import java.util.Map;

import app.api.call.ApiCall;
import app.api.call.ApiResponse;
import app.api.client.ApiCallback;
import app.api.client.ApiClient;
import app.api2.SocialApi;
import app.model3.NotificationSettings;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class FetchCountRequest extends ResponseChecker {

    public interface FetchCountCallback extends FailureListener {
        void onCountLoaded(NotificationSettings stats);
    }

    /**
     * Sends addNotificationRange and parses the reply as NotificationSettings. No extras are
     * passed, so callers cannot tell overlapping calls apart.
     */
    public static void fetchCount(String storeToken, final FetchCountCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        boolean loggedIn = ApiClient.hasAccess(true, storeToken);
        // Without access, failureCall gets a BadRequestException synchronously.
        if (loggedIn) {
            Map<String, String> params = ApiClient.createParams(storeToken);
            service.addNotificationRange(params).enqueue(new ApiCallback() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        checkStatusCode(response.getStatusCode());
                        // This is the same parser FetchStatsRequest uses. Only the parsed settings
                        // are passed on, not the raw body.
                        NotificationSettings settings = ResponseParser.parseNotificationSettings(response.getBody());
                        callback.onCountLoaded(settings);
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
