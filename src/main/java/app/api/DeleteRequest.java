/*
 * Posts the store token through SocialApi.follow and reports to a DeleteCallback. onDeleted fires,
 * with the caller's Bundle handed back untouched, once the reply passes the status check and
 * parses as a base response. A HappyException from the check or the parser, a transport failure,
 * or a token that ApiClient.isValidRequest rejects goes to failureCall instead.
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
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class DeleteRequest extends ResponseChecker {

    public interface DeleteCallback extends FailureListener {
        void onDeleted(Bundle extras);
    }

    public static void delete(String storeToken, final Bundle extras, final DeleteCallback callback)  {
        // Retrofit.create builds a new service proxy on every call, and nothing is cached between
        // deletes.
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        boolean loggedIn = ApiClient.isValidRequest(true, storeToken);
        if (loggedIn) {
            RequestBody params = ApiClient.buildRequestBody(storeToken);
            service.follow(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        ProfileParser.parseBaseResponse(response.body());
                        callback.onDeleted(extras);
                    } catch (HappyException happyException) {
                        callback.failureCall(happyException);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The transport Throwable is dropped, so callers see a
                    // ConnectionServiceException rather than the original cause.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else {
            callback.failureCall(new BadRequestException());
        }
    }
}
