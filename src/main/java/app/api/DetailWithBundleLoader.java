package app.api;

import android.os.Bundle;

import api.parser.ResponseParser;
import app.model3.PostComments;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import pt.b_2;
import pt.s_2;
import app.client.ApiCallback;
import app.client.ApiClient;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Every failure goes to onDetailFailed, including a rejected postId. The failureCall inherited
 * from FailureListener is never called here.
 */
public class DetailWithBundleLoader extends ResponseChecker {

    public static void fetch(String postId, Bundle bundle,
                                DetailWithBundleLoaderCallback callback) {

        SocialApi api = ApiClient.getClient().b(SocialApi.class);

        // If rejected, onDetailFailed gets a BadRequestException synchronously, before fetch
        // returns, and no request is made.
        if (ApiClient.isValidRequest(true, postId)) {

            api.getDetail(ApiClient.createBody(postId)).h0(new ApiCallback() {

                @Override
                public void d(b_2<String> acall, s_2<String> response) {

                    try {

                        checkStatusCode(response.b());
                        PostComments postInfo =
                            ResponseParser.parsePostComments(response.a());

                        // The parsed PostComments and the unparsed response.a() string are both
                        // passed on, together with the bundle, which is returned untouched.
                        callback.onDetailLoaded(postInfo, bundle, response.a());

                    } catch (HappyException e) {

                        callback.onDetailFailed(e);
                    }
                }

                @Override
                public void c(b_2<String> acall, Throwable t) {

                    // t is dropped. A new ConnectionServiceException is reported instead.
                    callback.onDetailFailed(new ConnectionServiceException());
                }
            });

        } else {

            callback.onDetailFailed(new BadRequestException());
        }
    }

    public interface DetailWithBundleLoaderCallback extends FailureListener {

        void onDetailLoaded(PostComments postInfo, Bundle bundle, String response);

        void onDetailFailed(HappyException e);
    }
}
