/*
 * Loads the list of profile frames for a token. loadProfileFrames validates the token, posts its
 * request body to SocialApi.profileFrames, and runs the status check. It then parses the body into
 * an ArrayList of ProfileFrame and passes it to onProfileFrames. Every failure path shown,
 * synchronous or asynchronous, ends in failureCall.
 */
package app.api;

import com.valtevel.woworker.beans.ProfileFrame;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import retrofit2.Callback;
import client.ApiClient;
import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;

public class ProfileFramesFetcher extends ResponseChecker {

    public static void loadProfileFrames(String token, final ProfileFramesCallback callback) {
        final SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        // With a rejected token no call is enqueued, and failureCall receives BadRequestException
        // synchronously.
        if (ApiClient.isValidRequest(true, token)) {
            api
                    .profileFrames(ApiClient.buildRequestBody(token))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> apiCall, Response<String> apiResponse) {
                            try {
                                checkStatusCode(apiResponse.code());
                                // A HappyException from the status check or from parsing skips
                                // onProfileFrames and goes to failureCall instead.
                                ArrayList<ProfileFrame> data = ProfileParser.parseProfileFrames(apiResponse.body());
                                callback.onProfileFrames(data);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> apiCall, Throwable throwable) {
                            // Transport failures are reduced to ConnectionServiceException,
                            // without the original cause.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ProfileFramesCallback extends FailureListener {
        /**
         * Receives the list exactly as ProfileParser.parseProfileFrames returned it.
         */
        void onProfileFrames(ArrayList<ProfileFrame> profileFrames);
    }
}
