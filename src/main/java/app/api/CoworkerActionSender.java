package app.api;

import app.api2.SocialApi;
import app.model3.UserSession;
import app.net.FailureListener;
import app.net.ResponseChecker;
import com.valtevel.woworker.utils.exceptions.AuthorizationException;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends an action about a coworker (/api/remove_member_group). Not the Retrofit client: that is client.ApiClient.
 */
public class CoworkerActionSender extends ResponseChecker {

    /**
     * Receives the end of the action. The request is sent only while getUserData returns a session.
     */
    public interface Callback extends FailureListener {
        /**
         * The session of the user; null stops the request with AuthorizationException.
         */
        UserSession getUserData();

        /**
         * The action was done; the reply carries no data.
         */
        void onNoResults();
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void send(String url, final Callback callback) {
        if (callback.getUserData() == null) {
            callback.failureCall(new AuthorizationException());
            return;
        }
        SocialApi api = client.ApiClient.getRetrofit().create(SocialApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!client.ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.removeMemberGroup(client.ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    ProfileParser.parseBaseResponse(body);
                    callback.onNoResults();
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
