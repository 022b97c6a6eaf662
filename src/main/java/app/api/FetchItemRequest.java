package app.api;

import android.os.Bundle;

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

public class FetchItemRequest extends ResponseChecker {

    public interface FetchItemCallback extends FailureListener {
        void onItemLoaded(CompanyGroups groups, Bundle extras, String jsonString);
    }

    /**
     * Loads CompanyGroups through listPersonalGroups. Without access per hasAccess, no request is
     * made and failureCall gets a BadRequestException at once.
     */
    public static void fetchItem(String storeToken, final Bundle extras, final FetchItemCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        boolean loggedIn = ApiClient.hasAccess(true, storeToken);
        if (loggedIn) {
            Map<String, String> params = ApiClient.createParams(storeToken);
            service.listPersonalGroups(params).enqueue(new ApiCallback() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                    try {
                        checkStatusCode(response.getStatusCode());
                        // This is the same parser FetchAccountRequest applies to the listGroups
                        // reply.
                        CompanyGroups groups = ResponseParser.parseOrgInfo(response.getBody());
                        // The raw body goes along with the parsed groups. extras is the caller's
                        // own Bundle reference.
                        callback.onItemLoaded(groups, extras, response.getBody());
                    } catch (HappyException happyException) {
                        callback.failureCall(happyException);
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable t) {
                    // The cause in t is dropped.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else {
            callback.failureCall(new BadRequestException());
        }
    }
}
