package app.api;

import app.api2.SocialApi;
import app.data.ServiceResponse;
import app.model3.UserSession;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the session of the user (/api/profile); failures go to onUserInfoFailed.
 */
public class ProfileService extends ResponseChecker {

    /**
     * Receives the session.
     */
    public interface UserInfoCallback extends FailureListener {
        /**
         * The session and the message of the reply.
         */
        void onUserInfoLoaded(UserSession session, String message);

        /**
         * Any failure of the request.
         */
        void onUserInfoFailed(HappyException cause);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void load(String url, final UserInfoCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.onUserInfoFailed(new BadRequestException());
            return;
        }
        api.profile(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    ServiceResponse envelope = ProfileParser.parseBaseResponse(body);
                    callback.onUserInfoLoaded(ProfileParser.parseFlagInfo(body), envelope.getMsg());
                } catch (HappyException e) {
                    callback.onUserInfoFailed(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onUserInfoFailed(new ConnectionServiceException());
            }
        });
    }
}
