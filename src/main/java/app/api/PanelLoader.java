package app.api;

import android.os.Bundle;

import app.api2.SocialApi;
import app.model3.CoworkerList;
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

public class PanelLoader extends ResponseChecker {

    public interface PanelCallback extends FailureListener {
        /**
         * json is the raw body that coworkerList was parsed from; extras is the caller's bundle as
         * passed in.
         */
        void onPanelLoaded(CoworkerList coworkerList, Bundle extras, String json);
    }

    public static void loadPanel(String s, final Bundle extras, final PanelCallback callback) {
        SocialApi api = ApiClient.getClient().b(SocialApi.class);
        // A rejected s ends in failureCall(BadRequestException) before returning; nothing is sent.
        boolean okToCall = ApiClient.isValidRequest(true, s);
        if (okToCall) {
            final b_2<String> call = api.blockedCoworkers(ApiClient.buildParams(s));
            call.h0(new ApiCallback() {
                @Override
                public void d(b_2<String> call, s_2<String> response) {
                    try {
                        // Status is checked first so a failed response is never parsed.
                        checkStatusCode(response.b());
                        CoworkerList coworkerList = ResponseParser.parseReportInfo(response.a());
                        callback.onPanelLoaded(coworkerList, extras, response.a());
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void c(b_2<String> call, Throwable throwable) {
                    // The throwable is discarded.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
