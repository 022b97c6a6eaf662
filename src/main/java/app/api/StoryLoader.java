/*
 * Posts publication JSON through SocialApi.addItem and returns the reply parsed into a Story bean.
 * If ApiClient.isValidRequest rejects the request string, onStoryFailed gets BadRequestException
 * at once. Otherwise the reply is status-checked and parsed with parseStory, and any
 * HappyException from those steps goes to onStoryFailed. Transport failures reach the same method
 * as ConnectionServiceException, so fetch does not use failureCall.
 */
package app.api;

import com.valtevel.woworker.beans.Story;

import parsing.ProfileParser;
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

public class StoryLoader extends ResponseChecker {

    public static void fetch(String publication, StoryLoaderCallback callback) {

        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);

        if (ApiClient.isValidRequest(true, publication)) {

            api.addItem(ApiClient.buildRequestBody(publication)).enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> acall, Response<String> response) {

                    try {

                        checkStatusCode(response.code());
                        // A Story is built only after the status check has passed.
                        Story story = ProfileParser.parseStory(response.body());

                        callback.onStoryLoaded(story);

                    } catch (HappyException e) {

                        callback.onStoryFailed(e);
                    }
                }

                @Override
                public void onFailure(Call<String> acall, Throwable t) {

                    callback.onStoryFailed(new ConnectionServiceException());
                }
            });

        } else {

            callback.onStoryFailed(new BadRequestException());
        }
    }

    /**
     * onStoryFailed is the only error channel for fetch, covering validation, status, parsing and
     * transport failures.
     */
    public interface StoryLoaderCallback extends FailureListener {

        void onStoryLoaded(Story story);

        void onStoryFailed(HappyException e);
    }
}
