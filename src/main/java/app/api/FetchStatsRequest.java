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

public class FetchStatsRequest extends ResponseChecker {

    public interface FetchStatsCallback extends FailureListener {
        void onStatsLoaded(NotificationSettings stats);
    }

    /**
     * Sends notificationSettings for storeToken. No extras are carried, so overlapping calls
     * cannot be told apart.
     */
    public static void fetchStats(String storeToken, final FetchStatsCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        boolean loggedIn = ApiClient.hasAccess(true, storeToken);
        // Without access, failureCall gets a BadRequestException before this method returns.
        if (loggedIn) {
            Map<String, String> params = ApiClient.createParams(storeToken);
            service.notificationSettings(params).enqueue(new ApiCallback() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        checkStatusCode(response.getStatusCode());
                        // This is the same parser FetchCountRequest uses. Only the parsed settings
                        // are passed on, not the raw body.
                        NotificationSettings settings = ResponseParser.parseNotificationSettings(response.getBody());
                        callback.onStatsLoaded(settings);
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
