/*
 * Fetches the company area for a token and hands it to a listener. loadCompanyArea checks the
 * token, posts a body built from it to SocialApi.updateGroup, then runs the inherited status
 * check, parses the reply with ProfileParser and calls onCompanyArea. Every failure reaches the
 * same failureCall method from FailureListener.
 */
package app.api;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import retrofit2.Callback;
import client.ApiClient;
import retrofit2.Call;
import retrofit2.Response;

public class CompanyAreaFetcher extends ResponseChecker {

    public static void loadCompanyArea(String token, final CompanyAreaCallback callback) {
        final SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        // A rejected token sends no request and reports BadRequestException before this method
        // returns, while all other outcomes arrive later through enqueue.
        if (ApiClient.isValidRequest(true, token)) {
            api
                    .updateGroup(ApiClient.buildRequestBody(token))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> apiCall, Response<String> apiResponse) {
                            try {
                                // The status check runs before parsing, so a HappyException from
                                // it stops the body from being parsed. A HappyException from
                                // either step goes to failureCall instead of onCompanyArea.
                                checkStatusCode(apiResponse.code());
                                CompanyArea data = ProfileParser.parseCompanyArea(apiResponse.body());
                                callback.onCompanyArea(data);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> apiCall, Throwable throwable) {
                            // The Throwable is dropped, and the listener sees only a new
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface CompanyAreaCallback extends FailureListener {
        void onCompanyArea(CompanyArea companyArea);
    }
}
