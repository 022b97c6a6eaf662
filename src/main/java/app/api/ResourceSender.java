/*
 * Sends an event id JSON through FavouritesApi.removeFavourite and returns the parsed
 * ServiceResponse with the caller's Bundle. It uses FavouritesApi rather than SocialApi. A request
 * that fails ApiClient.isValidRequest is reported to failureCall as BadRequestException, and
 * nothing is sent. A received reply is status-checked and parsed with parseBaseResponse. A
 * HappyException from either step goes to failureCall, and so does a transport failure, as
 * ConnectionServiceException.
 */
package app.api;

import android.os.Bundle;

import parsing.ProfileParser;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.FavouritesApi;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class ResourceSender extends ResponseChecker {

    public static void fetch(String eventId, Bundle bundle, ResourceSenderCallback callback) {

        FavouritesApi api = ApiClient.getRetrofit().create(FavouritesApi.class);

        if (ApiClient.isValidRequest(true, eventId)) {

            api.removeFavourite(ApiClient.buildRequestBody(eventId)).enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> acall, Response<String> response) {

                    try {

                        checkStatusCode(response.code());
                        ServiceResponse resourceResponse = ProfileParser.parseBaseResponse(response.body());

                        // The Bundle is the one passed to fetch; it is returned unchanged, and
                        // only on success.
                        callback.onResourceSent(resourceResponse, bundle);

                    } catch (HappyException e) {

                        callback.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> acall, Throwable t) {

                    callback.failureCall(new ConnectionServiceException());
                }
            });

        } else {

            callback.failureCall(new BadRequestException());

        }
    }

    public interface ResourceSenderCallback extends FailureListener {

        void onResourceSent(ServiceResponse serviceResponse, Bundle bundle);
    }
}
