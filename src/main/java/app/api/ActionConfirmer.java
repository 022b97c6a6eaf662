package app.api;

import app.api2.SocialApi;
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

public class ActionConfirmer extends ResponseChecker {

    /**
     * Declares success only; failures go to failureCall.
     */
    public interface ActionConfirmCallback extends FailureListener {
        void onActionConfirmed();
    }

    public static void confirmAction(String id, final ActionConfirmCallback callback) {
        SocialApi api = ApiClient.getClient().b(SocialApi.class);
        // A rejected id reports BadRequestException before returning, without sending anything.
        boolean okToCall = ApiClient.isValidRequest(true, id);
        if (okToCall) {
            final b_2<String> call = api.removePost(ApiClient.buildParams(id));
            call.h0(new ApiCallback() {
                @Override
                public void d(b_2<String> call, s_2<String> response) {
                    try {
                        // Runs before parsing so an error status stops here.
                        checkStatusCode(response.b());
                        // The returned value is unused; this step can only block onActionConfirmed
                        // by throwing HappyException.
                        ResponseParser.parseStatusMessage(response.a());
                        callback.onActionConfirmed();
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void c(b_2<String> call, Throwable throwable) {
                    // Cause discarded; callers get a ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
