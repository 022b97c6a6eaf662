package requests;

import app.api2.SocialApi;
import app.data.ServiceResponse;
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
 * Loads the coworkers (/api/advanced_coworkers); they arrive as onCoworkersReady, a reply the
 * server rejects as onNetworkError, other failures as onFailure.
 */
public class CoworkerLoadRequest extends ResponseChecker {

    /**
     * Receives the coworkers and the failures of the request.
     */
    public interface Callback extends FailureListener {
        /**
         * The coworkers of a reply whose status is 1.
         */
        void onCoworkersReady(ArrayList<Coworker> coworkers);

        /**
         * A reply whose status is not 1.
         */
        void onNetworkError(ServiceResponse response);

        /**
         * Any failure of the request.
         */
        void onFailure(HappyException e);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void execute(String url, final Callback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.onFailure(new BadRequestException());
            return;
        }
        api.advancedCoworkers(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    ServiceResponse result = ProfileParser.parseBaseResponse(body);
                    if (result.getStatus() != 1) {
                        callback.onNetworkError(result);
                    } else {
                        callback.onCoworkersReady(ProfileParser.parseCoworkers(body));
                    }
                } catch (HappyException e) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(new ConnectionServiceException());
            }
        });
    }
}
