/*
 * Loads a CompanyGroups value from SocialApi.listGroups for a valid store token and hands it to
 * onAccountLoaded. The notifyErrors flag decides whether failures after the request is sent are
 * reported at all. With it false, a bad status, a parse error or a transport failure ends the call
 * silently and the callback hears nothing.
 */
package app.api;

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

public class FetchAccountRequest extends ResponseChecker {

    public interface FetchAccountCallback extends FailureListener {
        void onAccountLoaded(CompanyGroups groups);
    }

    public static void fetchAccount(String storeToken, final boolean notifyErrors, final FetchAccountCallback callback)  {
        final SocialApi service = ApiClient.getRetrofit().create(SocialApi.class);

        // An invalid token is reported through failureCall whatever notifyErrors says, and
        // synchronously, since no request is made.
        boolean loggedIn = ApiClient.isValidRequest(true, storeToken);
        if (loggedIn) {
            RequestBody params = ApiClient.buildRequestBody(storeToken);
            service.listGroups(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // The status check runs first so an error reply is never parsed as groups.
                        checkStatusCode(response.code());
                        CompanyGroups groups = ProfileParser.parseCompanyAreaResponse(response.body());
                        callback.onAccountLoaded(groups);
                    } catch (HappyException happyException) {
                        // Response and connection errors are only reported when requested
                        if (notifyErrors) {
                            callback.failureCall(happyException);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // With notifyErrors false no callback method runs for a transport failure, so
                    // the caller must not wait on one.
                    if (notifyErrors) {
                        callback.failureCall(new ConnectionServiceException());
                    }
                }
            });
        }
        else {
            callback.failureCall(new BadRequestException());
        }
    }
}
