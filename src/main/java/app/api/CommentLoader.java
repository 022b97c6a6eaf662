/*
 * Sends a JSON body through SocialApi.wallItemComments and reports the parsed ServiceResponse
 * through CommentLoaderCallback. ApiClient.isValidRequest checks the request string before
 * anything is sent. If it is rejected, onCommentFailed gets BadRequestException on the calling
 * thread. Otherwise the call is enqueued, and its reply must pass the status check and
 * parseBaseResponse before onCommentLoaded runs. Every failure path, transport errors included,
 * goes to onCommentFailed rather than the inherited failureCall.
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

public class CommentLoader extends ResponseChecker {

    public static void fetch(String jsonResponse, CommentLoaderCallback callback) {

        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);

        if (ApiClient.isValidRequest(true, jsonResponse)) {

            api.wallItemComments(ApiClient.buildRequestBody(jsonResponse)).enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> acall, Response<String> response) {

                    try {

                        // The status is checked before the body is read, so an error status skips
                        // parsing and is reported through onCommentFailed.
                        checkStatusCode(response.code());
                        ServiceResponse serviceResponse =
                            ProfileParser.parseBaseResponse(response.body());

                        callback.onCommentLoaded(serviceResponse);

                    } catch (HappyException e) {

                        callback.onCommentFailed(e);
                    }
                }

                @Override
                public void onFailure(Call<String> acall, Throwable t) {

                    // The Throwable is dropped, and the caller sees only a new
                    // ConnectionServiceException.
                    callback.onCommentFailed(new ConnectionServiceException());
                }
            });

        } else {

            callback.onCommentFailed(new BadRequestException());
        }
    }

    /**
     * fetch reports all errors through onCommentFailed and never calls the inherited failureCall.
     */
    public interface CommentLoaderCallback extends FailureListener {

        void onCommentLoaded(ServiceResponse response);

        void onCommentFailed(HappyException e);
    }
}
