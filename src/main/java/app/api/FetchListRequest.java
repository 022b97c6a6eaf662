package app.api;

import java.util.Map;

import app.api.call.ApiCall;
import app.api.call.ApiResponse;
import app.api.client.ApiCallback;
import app.api.client.ApiClient;
import app.api2.SocialApi;
import app.login.LoginLinkBinder;
import app.model3.LoginConfig;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class FetchListRequest extends ResponseChecker {

    /**
     * Every failure here goes to onListFailed. This class never calls failureCall.
     */
    public interface FetchListCallback extends FailureListener {
        void onListLoaded(LoginConfig config, int requestID, LoginLinkBinder linkBinder, String jsonString, boolean shouldPropagate);
        void onListFailed(HappyException happyException);
    }

    /**
     * There is no hasAccess check. The request is always sent, with params built from deviceToken.
     */
    public static void fetchList(String deviceToken, boolean shouldPropagate, final int requestID,
                                 final LoginLinkBinder linkBinder,
                                 final FetchListCallback callback)  {

        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        Map<String, String> params = ApiClient.createParams(deviceToken);
        service.clientCode(params).enqueue(new ApiCallback() {
            @Override
            public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                try {
                    checkStatusCode(response.getStatusCode());
                    LoginConfig config = ResponseParser.parseJobInfo(response.getBody());
                    // requestID, linkBinder and shouldPropagate are echoed back unchanged, so the
                    // caller can route the result.
                    callback.onListLoaded(config, requestID, linkBinder, response.getBody(), shouldPropagate);
                } catch (HappyException happyException) {
                    callback.onListFailed(happyException);
                }
            }

            @Override
            public void onFailure(ApiCall<String> call, Throwable t) {
                // Transport errors lose their cause and arrive as a new
                // ConnectionServiceException.
                callback.onListFailed(new ConnectionServiceException());
            }
        });
    }
}
