package app.api;

import android.os.Bundle;

import app.api2.SocialApi;
import app.model3.TextConfig;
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

public class SummaryLoader extends ResponseChecker {

    /**
     * Only success is declared here; every failure arrives through failureCall.
     */
    public interface SummaryCallback extends FailureListener {
        void onSummaryLoaded(TextConfig loadedSet, Bundle extras);
    }

    public static void loadSummary(String username, final Bundle extras, final SummaryCallback callback) {
        SocialApi api = ApiClient.getClient().b(SocialApi.class);
        // Validation failure calls failureCall with BadRequestException before returning and skips
        // the request.
        boolean okToCall = ApiClient.isValidRequest(true, username);
        if (okToCall) {
            final b_2<String> call = api.appTexts(ApiClient.buildParams(username));
            call.h0(new ApiCallback() {
                @Override
                public void d(b_2<String> call, s_2<String> response) {
                    try {
                        // Checked first so an error status is never parsed into a TextConfig.
                        checkStatusCode(response.b());
                        TextConfig loadedSet = ResponseParser.parseAlertInfo(response.a());
                        // extras is returned as given, alongside the parsed TextConfig.
                        callback.onSummaryLoaded(loadedSet, extras);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void c(b_2<String> call, Throwable throwable) {
                    // The throwable is not forwarded.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
