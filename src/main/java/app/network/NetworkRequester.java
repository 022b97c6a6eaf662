package app.network;

import android.os.Bundle;
import app.api2.EventApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import java.util.ArrayList;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the locations of an event type (/api/event/event_locations).
 */
public class NetworkRequester extends ResponseChecker {

    /**
     * Receives the locations.
     */
    public interface Callback extends FailureListener {
        /**
         * The locations, the extras given to execute and the raw reply.
         */
        void onSuccess(ArrayList<LocationEvent> events, Bundle extras, String rawResponse);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void execute(String url, final Bundle extras, final Callback callback) {
        EventApi api = ApiClient.getRetrofit().create(EventApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.eventLocations(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onSuccess(ProfileParser.parseLocationEvents(body), extras, body);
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
