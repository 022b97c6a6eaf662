package app.api;

import android.os.Bundle;
import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import java.util.ArrayList;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the reaction types (/api/reaction_list).
 */
public class GetRequest extends ResponseChecker {

    /**
     * Receives the reactions; failures go to onReactionsError.
     */
    public interface Callback extends FailureListener {
        /**
         * The reactions, the extras given to execute and the raw reply.
         */
        void onReactionsLoaded(ArrayList<Reaction> reactions, Bundle extras, String rawResponse);

        /**
         * Any failure of the request.
         */
        void onReactionsError(HappyException exception);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void execute(String url, final Bundle extras, final Callback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.onReactionsError(new BadRequestException());
            return;
        }
        api.reactionList(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onReactionsLoaded(ProfileParser.parseReactions(body), extras, body);
                } catch (HappyException e) {
                    callback.onReactionsError(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onReactionsError(new ConnectionServiceException());
            }
        });
    }
}
