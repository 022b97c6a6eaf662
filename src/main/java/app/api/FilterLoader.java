/*
 * Calls SocialApi.advancedWall with the given JSON, parses the reply as HomeData, and returns it
 * with the caller's Bundle and the raw body text. ApiClient.isValidRequest gates the call; if it
 * fails, onFilterFailed gets BadRequestException at once. The enqueued reply is status-checked and
 * then parsed with parseHomeData. All errors go to onFilterFailed, including transport failures
 * mapped to ConnectionServiceException.
 */
package app.api;

import android.os.Bundle;

import parsing.ProfileParser;
import app.model3.HomeData;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class FilterLoader extends ResponseChecker {

    public static void fetch(String perform, Bundle bundle, FilterLoaderCallback callback) {

        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);

        if (ApiClient.isValidRequest(true, perform)) {

            // DetailWithBundleLoader uses the same advancedWall endpoint, but here the reply is
            // parsed with parseHomeData instead of parsePostComments.
            api.advancedWall(ApiClient.buildRequestBody(perform)).enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> acall, Response<String> response) {

                    try {

                        checkStatusCode(response.code());
                        HomeData home =
                            ProfileParser.parseHomeData(response.body());

                        callback.onFilterLoaded(home, bundle, response.body());

                    } catch (HappyException e) {

                        callback.onFilterFailed(e);
                    }
                }

                @Override
                public void onFailure(Call<String> acall, Throwable t) {

                    callback.onFilterFailed(new ConnectionServiceException());
                }
            });

        } else {

            callback.onFilterFailed(new BadRequestException());
        }
    }

    public interface FilterLoaderCallback extends FailureListener {

        /**
         * The Bundle parameter is named fields here, but it is the same object that was given to
         * fetch.
         */
        void onFilterLoaded(HomeData home, Bundle fields, String response);

        void onFilterFailed(HappyException e);
    }
}
