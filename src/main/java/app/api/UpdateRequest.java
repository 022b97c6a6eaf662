/*
 * Posts the store token through SocialApi.updateProfile and passes the raw JSON reply to onUpdated
 * once it passes checkStatusCode and ProfileParser.parseSkills. The parsed skills are discarded,
 * so the parse matters only if it throws a HappyException, which sends the outcome to failureCall.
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

public class UpdateRequest extends ResponseChecker {

    public interface UpdateCallback extends FailureListener {
        void onUpdated(String jsonString);
    }

    public static void update(String storeToken, final UpdateCallback callback)  {
        // Retrofit.create yields a fresh service proxy on each update call.
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        // If ApiClient.isValidRequest rejects the token, nothing is sent and failureCall gets a
        // BadRequestException before update returns.
        boolean loggedIn = ApiClient.isValidRequest(true, storeToken);
        if (loggedIn) {
            RequestBody params = ApiClient.buildRequestBody(storeToken);
            service.updateProfile(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        ProfileParser.parseSkills(response.body());
                        callback.onUpdated(response.body());
                    } catch (HappyException happyException) {
                        callback.failureCall(happyException);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The transport cause is dropped, and callers see only a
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
