package app.api;

import api.parser.Logger;
import app.api2.SocialApi;
import app.net.ResponseChecker;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import pt.b_2;
import pt.s_2;
import client.ApiCallback;
import client.ApiClient;

public class BannerVisitReporter extends ResponseChecker {

    /**
     * There is no callback, so every failure is only logged under the "LogBannerVisitService" tag
     * and the caller never learns the outcome.
     */
    public static void reportBannerVisit(String id) {
        SocialApi api = ApiClient.getClient().b(SocialApi.class);
        boolean okToCall = ApiClient.isValidRequest(true, id);
        if (okToCall) {
            final b_2<String> call = api.logBannerVisit(ApiClient.buildParams(id));
            call.h0(new ApiCallback() {
                @Override
                public void d(b_2<String> call, s_2<String> response) {
                    try {
                        // Success is silent; only a HappyException from the status check is
                        // logged.
                        checkStatusCode(response.b());
                    } catch (HappyException e) {
                        Logger.error("LogBannerVisitService", e.getMessage(), e);
                    }
                }

                @Override
                public void c(b_2<String> call, Throwable throwable) {
                    // The actual throwable is not logged.
                    Logger.error("LogBannerVisitService", "Connection Service Exception", new ConnectionServiceException());
                }
            });
        } else {
            Logger.error("LogBannerVisitService", "Bad Request Exception", new BadRequestException());
        }
    }
}
