/*
 * Requests a reaction list through SocialApi.reactionList and delivers it, parsed as a
 * CommentsPage, through onProfileLoaded. A rejected request string goes to the inherited
 * failureCall with BadRequestException. Errors after the call is enqueued go instead to
 * onProfileFailed, which takes no argument. So a HappyException from the status check or parsing,
 * and a transport failure, both reach the caller with no exception object.
 */
package app.api;

import parsing.ProfileParser;
import app.model3.CommentsPage;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class ProfileLoader extends ResponseChecker {

    public static void fetch(String userId, ProfileLoaderCallback callback) {

        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);

        if (ApiClient.isValidRequest(true, userId)) {

            api.reactionList(ApiClient.buildRequestBody(userId)).enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> acall, Response<String> response) {

                    try {

                        checkStatusCode(response.code());
                        CommentsPage profileData =
                            ProfileParser.parseCommentsPage(response.body());

                        callback.onProfileLoaded(profileData);

                    } catch (HappyException e) {

                        // The caught exception is not forwarded, so onProfileFailed cannot tell a
                        // bad status from a parse error.
                        callback.onProfileFailed();
                    }
                }

                @Override
                public void onFailure(Call<String> acall, Throwable t) {

                    callback.onProfileFailed();
                }
            });

        } else {

            callback.failureCall(new BadRequestException());
        }
    }

    /**
     * Callers must handle both failure paths: failureCall for a rejected request and
     * onProfileFailed for everything after the request is sent.
     */
    public interface ProfileLoaderCallback extends FailureListener {

        void onProfileLoaded(CommentsPage profileData);

        void onProfileFailed();
    }
}
