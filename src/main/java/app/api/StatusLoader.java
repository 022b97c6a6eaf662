/*
 * Posts a comment id JSON through SocialApi.addVote and reports the parsed ServiceResponse through
 * onStatusLoaded. ApiClient.isValidRequest runs first; if it rejects the string, onStatusFailed
 * gets BadRequestException and no call is made. On a reply, checkStatusCode runs before
 * parseBaseResponse, and a HappyException from either step goes to onStatusFailed. Transport
 * failures also go to onStatusFailed, as ConnectionServiceException, so fetch never uses the
 * inherited failureCall.
 */
package app.api;

import parsing.ProfileParser;
import app.data.ServiceResponse;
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

public class StatusLoader extends ResponseChecker {

    public static void fetch(String commentId, StatusLoaderCallback callback) {

        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);

        if (ApiClient.isValidRequest(true, commentId)) {

            api.addVote(ApiClient.buildRequestBody(commentId)).enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> acall, Response<String> response) {

                    try {

                        checkStatusCode(response.code());
                        // The parsed response is passed on to the caller instead of serving only
                        // as a check.
                        ServiceResponse status = ProfileParser.parseBaseResponse(response.body());

                        callback.onStatusLoaded(status);

                    } catch (HappyException e) {

                        callback.onStatusFailed(e);
                    }
                }

                @Override
                public void onFailure(Call<String> acall, Throwable t) {

                    // The original Throwable is discarded.
                    callback.onStatusFailed(new ConnectionServiceException());
                }
            });

        } else {

            callback.onStatusFailed(new BadRequestException());
        }
    }

    public interface StatusLoaderCallback extends FailureListener {

        void onStatusLoaded(ServiceResponse status);

        void onStatusFailed(HappyException e);
    }
}
