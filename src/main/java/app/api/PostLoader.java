/*
 * Sends the given string through SocialApi.addResponse and reports the parsed StatusInfo through
 * onPostLoaded. There is no validation step, so the request is built and enqueued directly and
 * BadRequestException never arises here. The reply is status-checked, then parsed with
 * parseResultStatus. A HappyException from either step goes to failureCall, and so does a
 * transport failure, as ConnectionServiceException.
 */
package app.api;

import parsing.ProfileParser;
import app.model3.StatusInfo;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class PostLoader extends ResponseChecker {

    public static void fetch(String postId, PostLoaderCallback callback) {

        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);

        api.addResponse(ApiClient.buildRequestBody(postId)).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> acall, Response<String> response) {

                try {

                    checkStatusCode(response.code());
                    // parseResultStatus returns a StatusInfo rather than the ServiceResponse that
                    // parseBaseResponse returns.
                    StatusInfo status = ProfileParser.parseResultStatus(response.body());

                    callback.onPostLoaded(status);

                } catch (HappyException e) {

                    callback.failureCall(e);
                }
            }

            @Override
            public void onFailure(Call<String> acall, Throwable t) {

                // The Throwable is not passed on to the caller.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    public interface PostLoaderCallback extends FailureListener {

        void onPostLoaded(StatusInfo status);
    }
}
