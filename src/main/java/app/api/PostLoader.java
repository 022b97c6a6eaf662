package app.api;

import api.parser.ResponseParser;
import app.model3.StatusInfo;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import pt.b_2;
import pt.s_2;
import app.client.ApiCallback;
import app.client.ApiClient;

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Loads a post status and reports it through PostLoaderCallback. Each path below ends in exactly
 * one callback call.
 */
public class PostLoader extends ResponseChecker {

    /**
     * postId is not passed through isValidRequest, so every call sends a request, even with an
     * empty id.
     */
    public static void fetch(String postId, PostLoaderCallback callback) {

        SocialApi api = ApiClient.getClient().b(SocialApi.class);

        api.getPost(ApiClient.createBody(postId)).h0(new ApiCallback() {

            @Override
            public void d(b_2<String> acall, s_2<String> response) {

                try {

                    checkStatusCode(response.b());
                    StatusInfo status = ResponseParser.parsePostStatus(response.a());

                    // Reached only after checkStatusCode and parsePostStatus both finish without
                    // HappyException.
                    callback.onPostLoaded(status);

                } catch (HappyException e) {

                    callback.failureCall(e);
                }
            }

            @Override
            public void c(b_2<String> acall, Throwable t) {

                // The Throwable t is not passed on. Callers only ever get a new
                // ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    public interface PostLoaderCallback extends FailureListener {

        void onPostLoaded(StatusInfo status);
    }
}
