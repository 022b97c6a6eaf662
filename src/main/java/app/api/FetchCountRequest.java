/*
 * Posts the store token through SocialApi.addNotificationRange, parses the reply as
 * NotificationSettings and passes it to onCountLoaded. Parsing happens only after checkStatusCode
 * accepts the HTTP code, so the parser never sees the body of an error reply. A HappyException
 * from either step, a transport failure, or a token rejected by ApiClient.isValidRequest is
 * reported through failureCall.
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

public class FetchCountRequest extends ResponseChecker {

    public interface FetchCountCallback extends FailureListener {
        void onCountLoaded(NotificationSettings stats);
    }

    public static void fetchCount(String storeToken, final FetchCountCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        // A rejected token causes no network call, and failureCall runs on the caller's own stack
        // before fetchCount returns.
        boolean loggedIn = ApiClient.isValidRequest(true, storeToken);
        if (loggedIn) {
            RequestBody params = ApiClient.buildRequestBody(storeToken);
            service.addNotificationRange(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        NotificationSettings settings = ProfileParser.parseNotificationSettings(response.body());
                        callback.onCountLoaded(settings);
                    } catch (HappyException happyException) {
                        callback.failureCall(happyException);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The original Throwable is dropped, and only a new ConnectionServiceException
                    // reaches the callback.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else {
            callback.failureCall(new BadRequestException());
        }
    }
}
