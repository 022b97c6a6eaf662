/*
 * Loads legal text through SocialApi.userLegalText, parses it into a Legal bean and delivers it
 * through onLegalLoaded. An invalid request string fails at once with BadRequestException, and no
 * network call is made. On a reply, the status is checked before parseLegal runs, and a
 * HappyException from either step goes to failureCall. Transport failures also reach failureCall,
 * as ConnectionServiceException, and the original Throwable is dropped.
 */
package app.api;

import com.valtevel.woworker.beans.Legal;

import parsing.ProfileParser;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class LegalLoader extends ResponseChecker {

    public static void fetch(String json, LegalLoaderCallback callback) {

        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);

        if (ApiClient.isValidRequest(true, json)) {

            api.userLegalText(ApiClient.buildRequestBody(json)).enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> acall, Response<String> response) {

                    try {

                        // If the status check throws, parseLegal is skipped and failureCall
                        // receives the exception.
                        checkStatusCode(response.code());
                        Legal legal =
                            ProfileParser.parseLegal(response.body());

                        // Only the parsed Legal is passed on; the raw body is not.
                        callback.onLegalLoaded(legal);

                    } catch (HappyException e) {

                        callback.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> acall, Throwable t) {

                    callback.failureCall(new ConnectionServiceException());
                }
            });

        } else {

            callback.failureCall(new BadRequestException());
        }
    }

    public interface LegalLoaderCallback extends FailureListener {

        void onLegalLoaded(Legal legal);
    }
}
