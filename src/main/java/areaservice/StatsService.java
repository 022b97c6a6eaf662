package areaservice;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.ResponseParser;

import app.api2.AwardsApi;

import app.data.ServiceResponse;

import app.net.FailureListener;
import app.net.ResponseChecker;

import http.ApiCall;
import http.ApiResponse;

import client.ApiCallback;
import client.ApiClient;

/**
 * Loads stats for id; the callback gets exactly one of onStatsLoaded or failureCall.
 */
public class StatsService extends ResponseChecker {

    public interface StatsCallback extends FailureListener {
        void onStatsLoaded(ServiceResponse response);
    }

    public static void fetchStats(final String id, final StatsCallback callback) {
        AwardsApi awardsApi = ApiClient.getInstance().create(AwardsApi.class);
        // An invalid id fails at once with BadRequestException and no request is sent.
        boolean requestIsValid = ApiClient.isValidRequest(true, id);

        if (requestIsValid) {
            awardsApi.getStats(ApiClient.buildUrl(id))
                    .enqueue(new ApiCallback() {
                        @Override
                        public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                            try {
                                checkStatusCode(response.code());
                                // Parsing runs only after the status check passes; only the parsed
                                // result is handed on, not the raw body.
                                ServiceResponse resp = ResponseParser.parseStatusMessage(response.body());
                                callback.onStatsLoaded(resp);
                            } catch (HappyException ex) {
                                callback.failureCall(ex);
                            }
                        }

                        @Override
                        public void onFailure(ApiCall<String> call, Throwable t) {
                            // Any transport error becomes ConnectionServiceException; the
                            // throwable is not passed on.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
