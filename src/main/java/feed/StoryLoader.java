package feed;

import android.os.Bundle;

import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a page of wall stories (/api/advanced_wall).
 */
public class StoryLoader extends ResponseChecker {

    /** Receives the stories of a wall and what happens to the documents shown in them. */
    public interface StoryLoaderCallback extends FailureListener {

        /** The stories loaded, the arguments given to load, and the raw reply to cache. */
        void onStoriesLoaded(ArrayList<Story> stories, Bundle args, String response);

        /** The server refused with this message. */
        void onMessageError(String message);
    }

    /** Loads the stories of the request built in url; args come back with the result. */
    public static void load(String url, final Bundle args, final StoryLoaderCallback callback) {
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        api.advancedWall(ApiClient.buildRequestBody(url)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    ArrayList<Story> stories = ProfileParser.parseStories(response.body());
                    callback.onStoriesLoaded(stories, args, response.body());
                } catch (HappyException e) {
                    callback.failureCall(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
