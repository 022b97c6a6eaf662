package app.api;

import api.parser.ResponseParser;
import app.model3.CommentsPage;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import pt.b_2;
import pt.s_2;
import app.client.ApiCallback;
import app.client.ApiClient;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class ProfileLoader extends ResponseChecker {

    /**
     * If isValidRequest rejects userId, failureCall gets a BadRequestException before fetch
     * returns, and no request is made.
     */
    public static void fetch(String userId, ProfileLoaderCallback callback) {

        SocialApi api = ApiClient.getClient().b(SocialApi.class);

        if (ApiClient.isValidRequest(true, userId)) {

            api.getProfile(ApiClient.createBody(userId)).h0(new ApiCallback() {

                @Override
                public void d(b_2<String> acall, s_2<String> response) {

                    try {

                        checkStatusCode(response.b());
                        CommentsPage profileData =
                            ResponseParser.parseCommentsPage(response.a());

                        callback.onProfileLoaded(profileData);

                    } catch (HappyException e) {

                        // Check and parse failures go to onProfileFailed with no exception, unlike
                        // the rejected-id path. Callers must handle both failureCall and
                        // onProfileFailed.
                        callback.onProfileFailed();
                    }
                }

                @Override
                public void c(b_2<String> acall, Throwable t) {

                    // This also ends in onProfileFailed, and t is dropped.
                    callback.onProfileFailed();
                }
            });

        } else {

            callback.failureCall(new BadRequestException());
        }
    }

    public interface ProfileLoaderCallback extends FailureListener {

        void onProfileLoaded(CommentsPage profileData);

        void onProfileFailed();
    }
}
