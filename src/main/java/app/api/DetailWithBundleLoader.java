/*
 * Requests post detail through SocialApi.advancedWall and returns the parsed PostComments together
 * with the caller's Bundle and the raw reply text. The post id string is validated first; if it is
 * rejected, onDetailFailed gets BadRequestException and no network call is made. On a reply, the
 * status check runs before parsePostComments, and a HappyException from either step goes to
 * onDetailFailed. Transport failures go to the same method as ConnectionServiceException, so fetch
 * does not use failureCall.
 */
package app.api;

import android.os.Bundle;

import parsing.ProfileParser;
import app.model3.PostComments;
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

public class DetailWithBundleLoader extends ResponseChecker {

    public static void fetch(String postId, Bundle bundle,
                                DetailWithBundleLoaderCallback callback) {

        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);

        if (ApiClient.isValidRequest(true, postId)) {

            api.advancedWall(ApiClient.buildRequestBody(postId)).enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> acall, Response<String> response) {

                    try {

                        checkStatusCode(response.code());
                        PostComments postInfo =
                            ProfileParser.parsePostComments(response.body());

                        // response.body() is read a second time here, so the caller gets the
                        // unparsed text next to the model. The Bundle is the one passed to fetch,
                        // returned untouched, and it is not delivered on failure.
                        callback.onDetailLoaded(postInfo, bundle, response.body());

                    } catch (HappyException e) {

                        callback.onDetailFailed(e);
                    }
                }

                @Override
                public void onFailure(Call<String> acall, Throwable t) {

                    callback.onDetailFailed(new ConnectionServiceException());
                }
            });

        } else {

            callback.onDetailFailed(new BadRequestException());
        }
    }

    /**
     * onDetailFailed receives every error, and only onDetailLoaded carries the Bundle back.
     */
    public interface DetailWithBundleLoaderCallback extends FailureListener {

        void onDetailLoaded(PostComments postInfo, Bundle bundle, String response);

        void onDetailFailed(HappyException e);
    }
}
