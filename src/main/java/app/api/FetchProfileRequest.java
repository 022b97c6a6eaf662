/*
 * Posts the store token through SocialApi.disableComment and reports the parsed ServiceResponse to
 * onProfileLoaded. The HTTP code is checked before parsing, so ProfileParser.parseBaseResponse
 * never sees the body of an error reply. A HappyException from either step goes to failureCall.
 */
package app.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;
import okhttp3.RequestBody;
import app.api2.SocialApi;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class FetchProfileRequest extends ResponseChecker {

    public interface FetchProfileCallback extends FailureListener {
        void onProfileLoaded(ServiceResponse response);
    }

    public static void fetchProfile(String storeToken, final FetchProfileCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        // With a rejected token no request is made, and failureCall gets a BadRequestException
        // synchronously, before fetchProfile returns. Otherwise the outcome arrives later through
        // the enqueued Callback.
        boolean loggedIn = ApiClient.isValidRequest(true, storeToken);
        if (loggedIn) {
            RequestBody params = ApiClient.buildRequestBody(storeToken);
            service.disableComment(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        ServiceResponse serviceResponse = ProfileParser.parseBaseResponse(response.body());
                        // Only the parsed object reaches the callback, and the raw body is not
                        // passed on.
                        callback.onProfileLoaded(serviceResponse);
                    } catch (HappyException happyException) {
                        callback.failureCall(happyException);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The original transport Throwable is discarded in favour of a new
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
