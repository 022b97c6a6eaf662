/*
 * Reports a visit for an id by sending a logBannerVisit request, and gives the caller no result
 * back. Only the status code of the reply is checked and the body is never parsed. A rejected id,
 * a failed status check and a transport error each end in a Logger.logError entry under the same
 * tag, so nothing reaches the caller.
 */
package app.api;

import api.parser.Logger;
import app.api2.SocialApi;
import app.net.ResponseChecker;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

public class BannerVisitReporter extends ResponseChecker {

    public static void reportBannerVisit(String id) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        boolean okToCall = ApiClient.isValidRequest(true, id);
        if (okToCall) {
            final Call<String> call = api.logBannerVisit(ApiClient.buildRequestBody(id));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                    } catch (HappyException e) {
                        Logger.logError("LogBannerVisitService", e.getMessage(), e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    // The exception is created only to be logged, and the Throwable that Retrofit
                    // supplies is left out of the entry.
                    Logger.logError("LogBannerVisitService", "Connection Service Exception", new ConnectionServiceException());
                }
            });
        } else {
            Logger.logError("LogBannerVisitService", "Bad Request Exception", new BadRequestException());
        }
    }
}
