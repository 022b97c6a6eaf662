/*
 * Requests the allInfoList endpoint with a body built from lastUpdate and gives an
 * ItemLoadListener both the parsed AreasResponse and the raw body string. Validation comes first.
 * The enqueued call then checks the status code and parses the body with parseAreasResponse. Any
 * HappyException from those steps goes to failureCall.
 */
package app.remote.requests;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.MeetingRoomApi;
import app.model3.AreasResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class ItemLoader extends ResponseChecker {

    public static void loadItem(String lastUpdate, final ItemLoadListener listener) {
        MeetingRoomApi mApi = ApiClient.getRetrofit().create(MeetingRoomApi.class);
        // When validation fails, the Retrofit service has already been created but no call is
        // made; the listener gets a BadRequestException.
        if (ApiClient.isValidRequest(true, lastUpdate)) {
            Call<String> call = mApi.allInfoList(ApiClient.buildRequestBody(lastUpdate));

            call.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> resp) {
                    try {
                        checkStatusCode(resp.code());
                        // Parsing uses the areas parser, not the base-response parser used by the
                        // other loaders here.
                        AreasResponse response = ProfileParser.parseAreasResponse(resp.body());
                        // resp.body() is read again so the listener gets the unparsed string
                        // alongside the parsed object.
                        listener.onItemLoaded(response, resp.body());
                    } catch (HappyException e) {
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The Throwable is not forwarded; the listener sees a new
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

    public interface ItemLoadListener extends FailureListener {
        void onItemLoaded(AreasResponse apiResponse, String response);
    }
}
