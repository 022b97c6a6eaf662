/*
 * Loads user data for a token through SocialApi.updateProfile. loadRecordDetail validates the
 * token, posts its request body, runs the status check, and parses the body with
 * ProfileParser.parseUserData. It passes both the UserData and the raw JSON string to
 * onRecordDetail.
 */
package app.api;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api2.SocialApi;
import app.model3.UserData;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import retrofit2.Callback;
import client.ApiClient;
import retrofit2.Call;
import retrofit2.Response;

public class RecordDetailFetcher extends ResponseChecker {

    public static void loadRecordDetail(String token, final RecordDetailCallback callback) {
        final SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        // A rejected token produces BadRequestException immediately, before loadRecordDetail
        // returns, and no request is sent.
        if (ApiClient.isValidRequest(true, token)) {
            api
                    .updateProfile(ApiClient.buildRequestBody(token))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> apiCall, Response<String> apiResponse) {
                            try {
                                checkStatusCode(apiResponse.code());
                                UserData data = ProfileParser.parseUserData(apiResponse.body());
                                // The second argument is the same body string that was parsed, so
                                // the listener gets both forms of one response.
                                callback.onRecordDetail(data, apiResponse.body());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> apiCall, Throwable throwable) {
                            // Whatever Retrofit reports, the listener sees only
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    /**
     * Implementations also receive failureCall from FailureListener on every error path above.
     */
    public interface RecordDetailCallback extends FailureListener {
        void onRecordDetail(UserData userData, String json);
    }
}
