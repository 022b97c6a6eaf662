package app.api;

import com.valtevel.woworker.beans.ProfileFrame;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import client.ApiCallback;
import client.ApiClient;
import pt.b_2;
import pt.s_2;

import java.util.ArrayList;

public class ProfileFramesFetcher extends ResponseChecker {

    /**
     * Reports to callback in one of three ways: the parsed frames, BadRequestException when
     * ApiClient.isValid rejects the token, or a failure from the request itself.
     */
    public static void loadProfileFrames(String token, final ProfileFramesCallback callback) {
        final SocialApi api = ApiClient.getInstance().create(SocialApi.class);
        // An invalid token is reported before this method returns, and no request is sent.
        if (ApiClient.isValid(true, token)) {
            api
                    .profileFrames(ApiClient.buildBody(token))
                    .h0(new ApiCallback() {
                        @Override
                        public void onSuccess(b_2<String> apiCall, s_2<String> apiResponse) {
                            try {
                                // The status is checked before parsing, so a rejected response
                                // never reaches the parser. A HappyException from either step goes
                                // to failureCall, and onProfileFrames is not called.
                                checkStatusCode(apiResponse.b());
                                ArrayList<ProfileFrame> data = ResponseParser.parseProfileFrames(apiResponse.a());
                                callback.onProfileFrames(data);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(b_2<String> apiCall, Throwable throwable) {
                            // The throwable is dropped, so callers only ever see
                            // ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ProfileFramesCallback extends FailureListener {
        void onProfileFrames(ArrayList<ProfileFrame> profileFrames);
    }
}
