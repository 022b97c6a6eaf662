package app.api;

import com.valtevel.woworker.beans.Story;

import api.parser.ResponseParser;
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
 * All failures go to onStoryFailed. The failureCall inherited from FailureListener is never called
 * here.
 */
public class StoryLoader extends ResponseChecker {

    public static void fetch(String publication, StoryLoaderCallback callback) {

        SocialApi api = ApiClient.getClient().b(SocialApi.class);

        // A rejected publication calls onStoryFailed with BadRequestException before fetch
        // returns, and no request is made.
        if (ApiClient.isValidRequest(true, publication)) {

            api.getStory(ApiClient.createBody(publication)).h0(new ApiCallback() {

                @Override
                public void d(b_2<String> acall, s_2<String> response) {

                    try {

                        checkStatusCode(response.b());
                        // Parsing happens only after checkStatusCode passes. A HappyException from
                        // either step goes to onStoryFailed.
                        Story story = ResponseParser.parseStory(response.a());

                        callback.onStoryLoaded(story);

                    } catch (HappyException e) {

                        callback.onStoryFailed(e);
                    }
                }

                @Override
                public void c(b_2<String> acall, Throwable t) {

                    // t is dropped. A new ConnectionServiceException is reported instead.
                    callback.onStoryFailed(new ConnectionServiceException());
                }
            });

        } else {

            callback.onStoryFailed(new BadRequestException());
        }
    }

    public interface StoryLoaderCallback extends FailureListener {

        void onStoryLoaded(Story story);

        void onStoryFailed(HappyException e);
    }
}
