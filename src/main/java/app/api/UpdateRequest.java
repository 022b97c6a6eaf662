package app.api;

import java.util.Map;

import app.api.call.ApiCall;
import app.api.call.ApiResponse;
import app.api.client.ApiCallback;
import app.api.client.ApiClient;
import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class UpdateRequest extends ResponseChecker {

    public interface UpdateCallback extends FailureListener {
        void onUpdated(String jsonString);
    }

    /**
     * Sends updateProfile for storeToken. No extras are carried, so the callback cannot tell
     * overlapping calls apart.
     */
    public static void update(String storeToken, final UpdateCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        // Without access, failureCall gets a BadRequestException before this method returns.
        boolean loggedIn = ApiClient.hasAccess(true, storeToken);
        if (loggedIn) {
            Map<String, String> params = ApiClient.createParams(storeToken);
            service.updateProfile(params).enqueue(new ApiCallback() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        checkStatusCode(response.getStatusCode());
                        // The parseSkills result is discarded. It only lets an error body throw
                        // before onUpdated.
                        ResponseParser.parseSkills(response.getBody());
                        // onUpdated receives the raw JSON body, not a parsed object.
                        callback.onUpdated(response.getBody());
                    } catch (HappyException happyException) {
                        callback.failureCall(happyException);
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else {
            callback.failureCall(new BadRequestException());
        }
    }
}
