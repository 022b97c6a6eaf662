package app.api;

import java.util.Map;

import app.api.call.ApiCall;
import app.api.call.ApiResponse;
import app.api.client.ApiCallback;
import app.api.client.ApiClient;
import app.api2.SocialApi;
import app.model3.UserSession;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class MarkReadRequest extends ResponseChecker {

    public interface MarkReadCallback extends FailureListener {
        void onMarked(String result, UserSession session);
    }

    /**
     * Sends statusList for storeToken. session is not sent; it is only handed back to onMarked.
     */
    public static void markRead(String storeToken, final UserSession session, final MarkReadCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        boolean loggedIn = ApiClient.hasAccess(true, storeToken);
        // Without access, failureCall gets a BadRequestException before this method returns.
        if (loggedIn) {
            Map<String, String> params = ApiClient.createParams(storeToken);
            service.statusList(params).enqueue(new ApiCallback() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        checkStatusCode(response.getStatusCode());
                        // The parseStatuses result is discarded. It only lets an error body throw
                        // before onMarked.
                        ResponseParser.parseStatuses(response.getBody());
                        // The raw body is what arrives as result.
                        callback.onMarked(response.getBody(), session);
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
