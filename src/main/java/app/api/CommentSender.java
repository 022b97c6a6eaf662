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
 * Publishes a comment (/api/add_comment).
 */
public class CommentSender extends ResponseChecker {

    /**
     * Receives the comment; failures go to onFailed.
     */
    public interface CommentSenderCallback extends FailureListener {
        /**
         * The comment, the extras given to send and the raw reply.
         */
        void onCommentPublished(Comment comment, Bundle extras, String rawResponse);

        /**
         * Any failure of the request.
         */
        void onFailed(HappyException e);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void send(String url, final Bundle extras, final CommentSenderCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.onFailed(new BadRequestException());
            return;
        }
        api.addComment(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onCommentPublished(ProfileParser.parseComment(body), extras, body);
                } catch (HappyException e) {
                    callback.onFailed(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailed(new ConnectionServiceException());
            }
        });
    }
}
