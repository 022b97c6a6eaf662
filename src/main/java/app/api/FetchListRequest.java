/*
 * Sends a device token through SocialApi.clientCode, parses the reply as a LoginConfig and returns
 * it to onListLoaded. The requestID, LoginLinkBinder and shouldPropagate flag the caller supplied
 * come back with it, so the reply can be matched to its request. No token validation is done
 * first, so a request is always enqueued. Failures go to onListFailed and never to failureCall.
 */
package app.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;
import okhttp3.RequestBody;
import app.api2.SocialApi;
import app.login.LoginLinkBinder;
import app.model3.LoginConfig;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class FetchListRequest extends ResponseChecker {

    public interface FetchListCallback extends FailureListener {
        void onListLoaded(LoginConfig config, int requestID, LoginLinkBinder linkBinder, String jsonString, boolean shouldPropagate);
        void onListFailed(HappyException happyException);
    }

    /**
     * shouldPropagate is not declared final but is captured by the anonymous Callback, which
     * compiles only because it is effectively final. Assigning to it anywhere in this method would
     * break the capture.
     */
    public static void fetchList(String deviceToken, boolean shouldPropagate, final int requestID,
                                 final LoginLinkBinder linkBinder,
                                 final FetchListCallback callback)  {

        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        RequestBody params = ApiClient.buildRequestBody(deviceToken);
        service.clientCode(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    LoginConfig config = ProfileParser.parseLoginConfig(response.body());
                    callback.onListLoaded(config, requestID, linkBinder, response.body(), shouldPropagate);
                } catch (HappyException happyException) {
                    callback.onListFailed(happyException);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The transport Throwable is replaced by a ConnectionServiceException.
                callback.onListFailed(new ConnectionServiceException());
            }
        });
    }
}
