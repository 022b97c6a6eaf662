package app.api;

import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import pt.b_2;
import pt.s_2;
import client.ApiCallback;
import client.ApiClient;

import java.util.ArrayList;

public class UserListLoader extends ResponseChecker {

    public interface UserListCallback extends FailureListener {
        /**
         * users is whatever parseUserInfos returned for the body.
         */
        void onUsersLoaded(ArrayList<UserInfo> users);
    }

    public static void loadUsers(String user, UserListCallback callback) {
        SocialApi api = ApiClient.getClient().b(SocialApi.class);
        // If user is rejected, failureCall gets BadRequestException before returning and no call
        // is created.
        boolean okToCall = ApiClient.isValidRequest(true, user);
        if (okToCall) {
            final b_2<String> call = api.removeUserInfo(ApiClient.buildParams(user));
            call.h0(new ApiCallback() {
                @Override
                public void d(b_2<String> call, s_2<String> response) {
                    try {
                        // An error status throws before parsing, so onUsersLoaded is skipped.
                        checkStatusCode(response.b());
                        ArrayList<UserInfo> users = ResponseParser.parseUserInfos(response.a());
                        callback.onUsersLoaded(users);
                    } catch (HappyException e) {
                        // Parse failures land here too.
                        callback.failureCall(e);
                    }
                }

                @Override
                public void c(b_2<String> call, Throwable throwable) {
                    // The throwable is replaced with a ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
