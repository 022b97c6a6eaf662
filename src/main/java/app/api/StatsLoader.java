package app.api;

import app.api2.SocialApi;
import app.model3.UserAreaInfo;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import pt.b_2;
import pt.s_2;
import client.ApiCallback;
import client.ApiClient;

public class StatsLoader extends ResponseChecker {

    public interface StatsCallback extends FailureListener{
        /**
         * Success only; errors reach failureCall.
         */
        void onStatsLoaded(UserAreaInfo userAreaInfo);
    }

    public static void loadStats(String username, StatsCallback callback) {
        SocialApi api = ApiClient.getClient().b(SocialApi.class);
        // A rejected username reports BadRequestException through failureCall before returning; no
        // request is built.
        boolean okToCall = ApiClient.isValidRequest(true, username);
        if (okToCall) {
            final b_2<String> call = api.wallSearch(ApiClient.buildParams(username));
            call.h0(new ApiCallback() {
                @Override
                public void d(b_2<String> call, s_2<String> response) {
                    try {
                        // Checked before parsing, so an error status never produces UserAreaInfo.
                        checkStatusCode(response.b());
                        UserAreaInfo userAreaInfo = ResponseParser.parseUserAreaInfo(response.a());
                        callback.onStatsLoaded(userAreaInfo);
                    } catch (HappyException e) {
                        // Covers HappyException from both the status check and the parser.
                        callback.failureCall(e);
                    }
                }

                @Override
                public void c(b_2<String> call, Throwable throwable) {
                    // The throwable is replaced by a ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
