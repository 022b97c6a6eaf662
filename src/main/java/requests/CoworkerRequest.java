package requests;

import app.api2.DynamicUrlApi;
import app.model3.UserSession;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.exceptions.AuthorizationException;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends a request whose reply holds one wall item (for example the invitations of an event).
 */
public class CoworkerRequest extends ResponseChecker {

    /**
     * Receives the item. The request is sent only while getUserData returns a session.
     */
    public interface Callback extends FailureListener {
        /**
         * The session of the user; null stops the request with AuthorizationException.
         */
        UserSession getUserData();

        /**
         * The item of the reply.
         */
        void onStoryLoaded(Story story);
    }

    /**
     * Posts the parameters of url to the endpoint its path names (the builders of UrlBuilder put the endpoint in the URL).
     */
    public static void execute(String url, final Callback callback) {
        if (callback.getUserData() == null) {
            callback.failureCall(new AuthorizationException());
            return;
        }
        DynamicUrlApi api = ApiClient.getRetrofit().create(DynamicUrlApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.postUrl(endpointOf(url), ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onStoryLoaded(ProfileParser.parseStory(body));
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

    /**
     * The URL without its query: the endpoint the parameters are posted to.
     */
    private static String endpointOf(String url) {
        int query = url.indexOf('?');
        return query >= 0 ? url.substring(0, query) : url;
    }
}
