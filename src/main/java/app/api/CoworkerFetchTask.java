package app.api;

import android.os.Bundle;
import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads an area (/api/get_group); failures go to onRequestFailed.
 */
public class CoworkerFetchTask extends ResponseChecker {

    /**
     * Receives the area.
     */
    public interface CoworkerFetchCallback extends FailureListener {
        /**
         * The area and the extras given to fetch.
         */
        void onAreaResult(CompanyArea area, Bundle extras);

        /**
         * Any failure of the request.
         */
        void onRequestFailed(HappyException exception);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void fetch(String url, final Bundle extras, final CoworkerFetchCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.onRequestFailed(new BadRequestException());
            return;
        }
        api.getGroup(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onAreaResult(ProfileParser.parseCompanyArea(body), extras);
                } catch (HappyException e) {
                    callback.onRequestFailed(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onRequestFailed(new ConnectionServiceException());
            }
        });
    }
}
