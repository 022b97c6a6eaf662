/*
 * Fetches coworker permissions from SocialApi.advancedCoworkers and delivers them to
 * onDetailLoaded with the raw JSON reply and the caller's Bundle. Every failure path, including a
 * rejected token, goes to onDetailFailed. This class never invokes the failureCall inherited from
 * FailureListener, so callers must handle errors in onDetailFailed.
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
import app.model3.CoworkerPermissions;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class FetchDetailRequest extends ResponseChecker {

    public interface FetchDetailCallback extends FailureListener {
        /**
         * jsonString is the unparsed body the permissions were built from, passed alongside the
         * parsed result.
         */
        void onDetailLoaded(CoworkerPermissions permissions, String jsonString, Bundle extras);
        void onDetailFailed(HappyException happyException);
    }

    public static void fetchDetail(String storeToken, final Bundle extras, final FetchDetailCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        // A rejected token skips the network entirely and calls onDetailFailed with a
        // BadRequestException before fetchDetail returns.
        boolean loggedIn = ApiClient.isValidRequest(true, storeToken);
        if (loggedIn) {
            RequestBody params = ApiClient.buildRequestBody(storeToken);
            service.advancedCoworkers(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        // The status is checked first, so the parser only sees bodies that come
                        // with accepted codes.
                        CoworkerPermissions permissions = ProfileParser.parseMediaInfo(response.body());
                        callback.onDetailLoaded(permissions, response.body(), extras);
                    } catch (HappyException happyException) {
                        callback.onDetailFailed(happyException);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    callback.onDetailFailed(new ConnectionServiceException());
                }
            });
        }
        else {
            callback.onDetailFailed(new BadRequestException());
        }
    }
}
