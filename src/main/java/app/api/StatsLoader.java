/*
 * Sends a wallSearch request built from username and parses the reply into a UserAreaInfo with
 * parseUserAreaInfo, which is delivered through onStatsLoaded. Nothing is sent when
 * ApiClient.isValidRequest rejects username; failureCall then gets a BadRequestException within
 * loadStats itself. A status error, a parse error or a transport failure after enqueueing also
 * goes to failureCall, and onStatsLoaded is skipped.
 */
package app.api;

import app.api2.SocialApi;
import app.model3.UserAreaInfo;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

public class StatsLoader extends ResponseChecker {

    public interface StatsCallback extends FailureListener{
        void onStatsLoaded(UserAreaInfo userAreaInfo);
    }

    /**
     * callback is captured by the anonymous Callback without being declared final; this compiles
     * only because it is never reassigned in this method.
     */
    public static void loadStats(String username, StatsCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        boolean okToCall = ApiClient.isValidRequest(true, username);
        if (okToCall) {
            final Call<String> call = api.wallSearch(ApiClient.buildRequestBody(username));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        // If checkStatusCode throws, this parse never runs, so onStatsLoaded only
                        // receives data taken from a reply that passed the status check.
                        UserAreaInfo userAreaInfo = ProfileParser.parseUserAreaInfo(response.body());
                        callback.onStatsLoaded(userAreaInfo);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
