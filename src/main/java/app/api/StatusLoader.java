package app.api;

import api.parser.ResponseParser;
import app.data.ServiceResponse;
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

/**
 * Failures of every kind go to onStatusFailed. The failureCall inherited from FailureListener is
 * never called here.
 */
public class StatusLoader extends ResponseChecker {

    public static void fetch(String commentId, StatusLoaderCallback callback) {

        SocialApi api = ApiClient.getClient().b(SocialApi.class);

        // A rejected commentId calls onStatusFailed with BadRequestException before fetch returns,
        // and nothing is sent.
        if (ApiClient.isValidRequest(true, commentId)) {

            api.getStatus(ApiClient.createBody(commentId)).h0(new ApiCallback() {

                @Override
                public void d(b_2<String> acall, s_2<String> response) {

                    try {

                        checkStatusCode(response.b());
                        // Runs only after checkStatusCode passes. A HappyException from either
                        // step goes to onStatusFailed instead of onStatusLoaded.
                        ServiceResponse status = ResponseParser.parseServiceResponse(response.a());

                        callback.onStatusLoaded(status);

                    } catch (HappyException e) {

                        callback.onStatusFailed(e);
                    }
                }

                @Override
                public void c(b_2<String> acall, Throwable t) {

                    // The cause in t is dropped. A new ConnectionServiceException is reported.
                    callback.onStatusFailed(new ConnectionServiceException());
                }
            });

        } else {

            callback.onStatusFailed(new BadRequestException());
        }
    }

    public interface StatusLoaderCallback extends FailureListener {

        void onStatusLoaded(ServiceResponse status);

        void onStatusFailed(HappyException e);
    }
}
