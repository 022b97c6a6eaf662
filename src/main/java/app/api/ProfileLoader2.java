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

public class ProfileLoader2 extends ResponseChecker {

    public interface ProfileCallback extends FailureListener {
        /**
         * json is the raw body that produced coworkerList.
         */
        void onProfileLoaded(CoworkerList coworkerList, Bundle extras, String json);
    }

    public static void loadProfile(String s, final Bundle args, final ProfileCallback callback) {
        SocialApi api = ApiClient.getClient().b(SocialApi.class);
        // If s is rejected, failureCall gets BadRequestException before returning and no call is
        // made.
        boolean okToCall = ApiClient.isValidRequest(true, s);
        if (okToCall) {
            final b_2<String> call = api.blockCoworker(ApiClient.buildParams(s));
            call.h0(new ApiCallback() {
                @Override
                public void d(b_2<String> call, s_2<String> response) {
                    try {
                        // A HappyException here or in parsing bypasses onProfileLoaded.
                        checkStatusCode(response.b());
                        CoworkerList coworkerList = ResponseParser.parseReportInfo(response.a());
                        // args is passed through untouched.
                        callback.onProfileLoaded(coworkerList, args, response.a());
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void c(b_2<String> call, Throwable throwable) {
                    // Only a new ConnectionServiceException is reported; the throwable is lost.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
