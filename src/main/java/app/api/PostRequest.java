package app.api;

import android.os.Bundle;
import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Publishes a comment or reaction (/api/add_comment).
 */
public class PostRequest extends ResponseChecker {

    /**
     * Receives the comment; failures go to onCommentError.
     */
    public interface Callback extends FailureListener {
        /**
         * The comment, the extras given to execute and the raw reply.
         */
        void onCommentResult(Comment comment, Bundle extras, String rawResponse);

        /**
         * Any failure of the request.
         */
        void onCommentError(HappyException exception);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void execute(String url, final Bundle extras, final Callback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.onCommentError(new BadRequestException());
            return;
        }
        api.addComment(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onCommentResult(ProfileParser.parseComment(body), extras, body);
                } catch (HappyException e) {
                    callback.onCommentError(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onCommentError(new ConnectionServiceException());
            }
        });
    }
}
