/*
 * Posts the store token through SocialApi.disablePost and calls onLoggedOut once the reply passes
 * the status check and parses as a base response. onLoggedOut carries no data, so the parse only
 * decides the outcome: if it throws a HappyException, failureCall fires instead.
 */
package app.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;
import okhttp3.RequestBody;
import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class LogoutRequest extends ResponseChecker {

    public interface LogoutCallback extends FailureListener {
        void onLoggedOut();
    }

    public static void logout(String storeToken, final LogoutCallback callback)  {
        // A new service proxy is built by Retrofit.create on each logout.
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        // A rejected token yields a synchronous BadRequestException through failureCall and no
        // network call.
        boolean loggedIn = ApiClient.isValidRequest(true, storeToken);
        if (loggedIn) {
            RequestBody params = ApiClient.buildRequestBody(storeToken);
            service.disablePost(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        ProfileParser.parseBaseResponse(response.body());
                        callback.onLoggedOut();
                    } catch (HappyException happyException) {
                        callback.failureCall(happyException);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The underlying Throwable is dropped in favour of a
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
