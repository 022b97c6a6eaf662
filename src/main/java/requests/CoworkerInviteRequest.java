package requests;

import android.os.Bundle;
import app.api2.DynamicUrlApi;
import app.data.ServiceResponse;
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
 * Sends an action about a coworker or an item and reports the reply with the caller's extras.
 */
public class CoworkerInviteRequest extends ResponseChecker {

    /**
     * Receives the reply.
     */
    public interface Callback extends FailureListener {
        /**
         * The reply and the extras given to execute (may be null).
         */
        void onResponse(ServiceResponse response, Bundle extras);
    }

    /**
     * Posts the parameters of url to the endpoint its path names (the builders of UrlBuilder put the endpoint in the URL).
     */
    public static void execute(String url, final Bundle extras, final Callback callback) {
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
                    callback.onResponse(ProfileParser.parseBaseResponse(body), extras);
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
