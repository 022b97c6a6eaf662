/*
 * Sends a removeUserInfo request built from user and parses the reply into an ArrayList of
 * UserInfo with parseUserInfos. That list is handed to onUsersLoaded. The user string must pass
 * ApiClient.isValidRequest, or failureCall receives a BadRequestException synchronously and no
 * call is made. Once the request is enqueued, a failed status check, a parse HappyException or a
 * transport error is also delivered to failureCall.
 */
package app.api;

import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

import java.util.ArrayList;

public class UserListLoader extends ResponseChecker {

    public interface UserListCallback extends FailureListener {
        void onUsersLoaded(ArrayList<UserInfo> users);
    }

    /**
     * callback is captured by the anonymous Callback and is effectively final; assigning to it
     * anywhere in this method would break compilation.
     */
    public static void loadUsers(String user, UserListCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        boolean okToCall = ApiClient.isValidRequest(true, user);
        if (okToCall) {
            final Call<String> call = api.removeUserInfo(ApiClient.buildRequestBody(user));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        // This parse is reached only after checkStatusCode returns normally, so
                        // onUsersLoaded never receives data from a reply the check rejected.
                        ArrayList<UserInfo> users = ProfileParser.parseUserInfos(response.body());
                        callback.onUsersLoaded(users);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    // Whatever Throwable Retrofit reports is replaced by a new
                    // ConnectionServiceException, so the cause is not visible to the callback.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
