package app.api;

import api.parser.ResponseParser;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import pt.b_2;
import pt.s_2;
import app.client.ApiCallback;
import app.client.ApiClient;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class ConfirmAction extends ResponseChecker {

    public static void fetch(String action, ConfirmActionCallback callback) {

        SocialApi api = ApiClient.getClient().b(SocialApi.class);

        // A rejected action fails synchronously through failureCall, and nothing is sent.
        if (ApiClient.isValidRequest(true, action)) {

            api.confirmAction(ApiClient.createBody(action)).h0(new ApiCallback() {

                @Override
                public void d(b_2<String> acall, s_2<String> response) {

                    try {

                        checkStatusCode(response.b());
                        // The parsed value is discarded. The call is kept so that if it throws
                        // HappyException, failureCall runs instead of onActionDone.
                        ResponseParser.parseServiceResponse(response.a());

                        // Carries no data. It only signals that the check and the parse both
                        // passed.
                        callback.onActionDone();

                    } catch (HappyException e) {

                        callback.failureCall(e);
                    }
                }

                @Override
                public void c(b_2<String> acall, Throwable t) {

                    // t is dropped. Only a new ConnectionServiceException reaches the caller.
                    callback.failureCall(new ConnectionServiceException());
                }
            });

        } else {

            callback.failureCall(new BadRequestException());
        }
    }

    public interface ConfirmActionCallback extends FailureListener {

        void onActionDone();
    }
}
