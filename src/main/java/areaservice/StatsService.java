/*
 * Performs a conversion request for an id and reports the parsed ServiceResponse to StatsCallback.
 * fetchStats validates the id through the shared API client and fails synchronously with
 * BadRequestException if it is invalid; otherwise the call is enqueued and its result arrives
 * later on the callback. Unlike the other area services, it passes no Bundle and no raw body, only
 * the base response parsed by ProfileParser.parseBaseResponse.
 */
package areaservice;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.AwardsApi;

import app.data.ServiceResponse;

import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

public class StatsService extends ResponseChecker {

    public interface StatsCallback extends FailureListener {
        void onStatsLoaded(ServiceResponse response);
    }

    public static void fetchStats(final String id, final StatsCallback callback) {
        AwardsApi awardsApi = ApiClient.getRetrofit().create(AwardsApi.class);
        boolean requestIsValid = ApiClient.isValidRequest(true, id);

        if (requestIsValid) {
            awardsApi.performConversion(ApiClient.buildRequestBody(id))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                // A rejected status code throws HappyException before parsing,
                                // which leads to failureCall instead of onStatsLoaded.
                                checkStatusCode(response.code());
                                ServiceResponse resp = ProfileParser.parseBaseResponse(response.body());
                                callback.onStatsLoaded(resp);
                            } catch (HappyException ex) {
                                callback.failureCall(ex);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Any transport Throwable is replaced by ConnectionServiceException,
                            // and its details are lost.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
