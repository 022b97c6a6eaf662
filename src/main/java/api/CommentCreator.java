package api;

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
 * Creates a comment on a wall item (/api/add_comment).
 */
public class CommentCreator extends ResponseChecker {

    /**
     * Receives the saved comment; failures go to onFailureForwarded.
     */
    public interface CommentCreatorCallback extends FailureListener {
        /**
         * The saved comment, the extras given to fetch and the raw reply.
         */
        void onCommentSaved(Comment comment, Bundle extras, String rawResponse);

        /**
         * Any failure of the request.
         */
        void onFailureForwarded(HappyException reason);

        /**
         * The reply held no comment: the extras given to fetch tell the caller what to refresh.
         */
        void onRestoreState(Bundle extras);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void fetch(String url, final Bundle extras, final CommentCreatorCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.onFailureForwarded(new BadRequestException());
            return;
        }
        api.addComment(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    Comment comment = ProfileParser.parseComment(body);
                    if (comment == null && extras != null) {
                        callback.onRestoreState(extras);
                    } else {
                        callback.onCommentSaved(comment, extras, body);
                    }
                } catch (HappyException e) {
                    callback.onFailureForwarded(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailureForwarded(new ConnectionServiceException());
            }
        });
    }
}
