package app.api;

import api.parser.ResponseParser;
import app.data.ServiceResponse;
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
 * Every failure goes to onCommentFailed. The failureCall inherited from FailureListener is never
 * called here.
 */
public class CommentLoader extends ResponseChecker {

    public static void fetch(String jsonResponse, CommentLoaderCallback callback) {

        SocialApi api = ApiClient.getClient().b(SocialApi.class);

        // A rejected jsonResponse calls onCommentFailed synchronously with BadRequestException,
        // and no request is made.
        if (ApiClient.isValidRequest(true, jsonResponse)) {

            api.getComment(ApiClient.createBody(jsonResponse)).h0(new ApiCallback() {

                @Override
                public void d(b_2<String> acall, s_2<String> response) {

                    try {

                        checkStatusCode(response.b());
                        // Parsing runs only after checkStatusCode passes. A HappyException from
                        // either step goes to onCommentFailed, not onCommentLoaded.
                        ServiceResponse serviceResponse =
                            ResponseParser.parseServiceResponse(response.a());

                        callback.onCommentLoaded(serviceResponse);

                    } catch (HappyException e) {

                        callback.onCommentFailed(e);
                    }
                }

                @Override
                public void c(b_2<String> acall, Throwable t) {

                    // t is not passed on. Only a ConnectionServiceException reaches the caller.
                    callback.onCommentFailed(new ConnectionServiceException());
                }
            });

        } else {

            callback.onCommentFailed(new BadRequestException());
        }
    }

    public interface CommentLoaderCallback extends FailureListener {

        void onCommentLoaded(ServiceResponse response);

        void onCommentFailed(HappyException e);
    }
}
