package app.api;

import android.os.Bundle;
import app.api2.DynamicUrlApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import java.util.ArrayList;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads a list of coworkers for a settings request; failures go to onFilterLoadedEmpty.
 */
public class SettingsRequest extends ResponseChecker {

    /**
     * Receives the coworkers.
     */
    public interface SettingsCallback extends FailureListener {
        /**
         * The coworkers, the raw reply and the extras given to fetch.
         */
        void onCoworkersLoaded(ArrayList<Coworker> coworkers, String rawResponse, Bundle extras);

        /**
         * Any failure of the request.
         */
        void onFilterLoadedEmpty(HappyException e);
    }

    /**
     * Posts the parameters of url to the endpoint its path names (the builders of UrlBuilder put the endpoint in the URL).
     */
    public static void fetch(String url, final Bundle extras, final SettingsCallback callback) {
        DynamicUrlApi api = ApiClient.getRetrofit().create(DynamicUrlApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.onFilterLoadedEmpty(new BadRequestException());
            return;
        }
        api.postUrl(endpointOf(url), ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onCoworkersLoaded(ProfileParser.parseCoworkers(body), body, extras);
                } catch (HappyException e) {
                    callback.onFilterLoadedEmpty(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFilterLoadedEmpty(new ConnectionServiceException());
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
