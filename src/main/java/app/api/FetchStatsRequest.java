/*
 * Posts the store token through SocialApi.notificationSettings, parses the reply as
 * NotificationSettings and passes it to onStatsLoaded. It uses the same parser and payload type as
 * FetchCountRequest but calls a different endpoint and callback interface. Failures are checked in
 * order, token first, then status code, then parsing, and each one ends in failureCall.
 */
package app.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;
import okhttp3.RequestBody;
import app.api2.SocialApi;
import app.model3.NotificationSettings;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class FetchStatsRequest extends ResponseChecker {

    public interface FetchStatsCallback extends FailureListener {
        void onStatsLoaded(NotificationSettings stats);
    }

    public static void fetchStats(String storeToken, final FetchStatsCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        // A rejected token is reported synchronously and nothing is sent.
        boolean loggedIn = ApiClient.isValidRequest(true, storeToken);
        if (loggedIn) {
            RequestBody params = ApiClient.buildRequestBody(storeToken);
            service.notificationSettings(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // Checking the code before parsing keeps error bodies away from
                        // parseNotificationSettings.
                        checkStatusCode(response.code());
                        NotificationSettings settings = ProfileParser.parseNotificationSettings(response.body());
                        callback.onStatsLoaded(settings);
                    } catch (HappyException happyException) {
                        callback.failureCall(happyException);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The transport cause is not forwarded, so the callback only sees a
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
