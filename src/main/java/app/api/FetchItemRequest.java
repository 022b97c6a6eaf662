/*
 * Loads CompanyGroups from SocialApi.listPersonalGroups for a valid store token, using the same
 * parser as FetchAccountRequest. On success onItemLoaded gets the groups, the caller's Bundle
 * unchanged and the raw JSON body. No flag mutes errors here, so a rejected token, a failed status
 * check or parse, and a transport failure all reach failureCall.
 */
package app.api;

import android.os.Bundle;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;
import okhttp3.RequestBody;
import app.api2.SocialApi;
import app.model3.CompanyGroups;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class FetchItemRequest extends ResponseChecker {

    public interface FetchItemCallback extends FailureListener {
        void onItemLoaded(CompanyGroups groups, Bundle extras, String jsonString);
    }

    public static void fetchItem(String storeToken, final Bundle extras, final FetchItemCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        // A rejection here is reported synchronously and no request is made.
        boolean loggedIn = ApiClient.isValidRequest(true, storeToken);
        if (loggedIn) {
            RequestBody params = ApiClient.buildRequestBody(storeToken);
            service.listPersonalGroups(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        // Parsing runs only after checkStatusCode accepts the code, and a
                        // HappyException from either step skips onItemLoaded.
                        CompanyGroups groups = ProfileParser.parseCompanyAreaResponse(response.body());
                        callback.onItemLoaded(groups, extras, response.body());
                    } catch (HappyException happyException) {
                        callback.failureCall(happyException);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else {
            callback.failureCall(new BadRequestException());
        }
    }
}
