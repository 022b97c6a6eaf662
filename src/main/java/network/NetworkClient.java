package network;

import android.os.Bundle;
import app.api2.WikiApi;
import app.model3.CategoryList;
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
 * Loads the wiki categories (/api/wiki/index) that the wiki grouper (app/categories) lists; ticket
 * categories have their own loaders.
 */
public class NetworkClient extends ResponseChecker {

    /**
     * Receives the categories.
     */
    public interface ServiceCallback extends FailureListener {
        /**
         * The categories, the extras given to request and the raw reply.
         */
        void ge(CategoryList categories, Bundle extras, String rawResponse);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void request(String url, final Bundle extras, final ServiceCallback callback) {
        WikiApi api = ApiClient.getRetrofit().create(WikiApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.wikiIndex(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.ge(ProfileParser.parseConfigDetails(body), extras, body);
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
