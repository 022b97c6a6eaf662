/*
 * Loads group contents for a token. loadDetail validates the token and posts its request body to
 * SocialApi.addWallSettings. On a response it runs the status check, parses the body with
 * ProfileParser.parseGroupContents, and hands both the parsed list and the raw JSON text to
 * onDetail.
 */
package app.api;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api2.SocialApi;
import app.model3.GroupContentList;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import retrofit2.Callback;
import client.ApiClient;
import retrofit2.Call;
import retrofit2.Response;

public class DetailLoader extends ResponseChecker {

    public static void loadDetail(String token, final DetailCallback callback) {
        final SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        // With a rejected token no request is made, and BadRequestException is reported at once,
        // before loadDetail returns.
        if (ApiClient.isValidRequest(true, token)) {
            api
                    .addWallSettings(ApiClient.buildRequestBody(token))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> apiCall, Response<String> apiResponse) {
                            try {
                                checkStatusCode(apiResponse.code());
                                GroupContentList data = ProfileParser.parseGroupContents(apiResponse.body());
                                // The second argument is the same body string that was just
                                // parsed, passed on unchanged.
                                callback.onDetail(data, apiResponse.body());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> apiCall, Throwable throwable) {
                            // Network-level failures are reported as ConnectionServiceException,
                            // and the original Throwable is dropped.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface DetailCallback extends FailureListener {
        void onDetail(GroupContentList groupContentList, String json);
    }
}
