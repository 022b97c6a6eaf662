package app.api;

import java.util.Map;

import app.api.call.ApiCall;
import app.api.call.ApiResponse;
import app.api.client.ApiCallback;
import app.api.client.ApiClient;
import app.api2.SocialApi;
import app.model3.CompanyGroups;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class FetchAccountRequest extends ResponseChecker {

    public interface FetchAccountCallback extends FailureListener {
        void onAccountLoaded(CompanyGroups groups);
    }

    /**
     * When notifyErrors is false, response and transport errors produce no callback at all, so the
     * caller hears nothing.
     */
    public static void fetchAccount(String storeToken, final boolean notifyErrors, final FetchAccountCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        boolean loggedIn = ApiClient.hasAccess(true, storeToken);
        if (loggedIn) {
            Map<String, String> params = ApiClient.createParams(storeToken);
            service.listGroups(params).enqueue(new ApiCallback() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        checkStatusCode(response.getStatusCode());
                        // This is the same parser FetchItemRequest applies to the
                        // listPersonalGroups reply.
                        CompanyGroups groups = ResponseParser.parseOrgInfo(response.getBody());
                        callback.onAccountLoaded(groups);
                    } catch (HappyException happyException) {
                        // Response and connection errors are only reported when requested
                        if (notifyErrors) {
                            callback.failureCall(happyException);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable t) {
                    if (notifyErrors) {
                        // The cause in t is dropped.
                        callback.failureCall(new ConnectionServiceException());
                    }
                }
            });
        }
        else {
            // This path ignores notifyErrors. Without access, failureCall always receives a
            // BadRequestException synchronously.
            callback.failureCall(new BadRequestException());
        }
    }
}
