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

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class UserLoader extends ResponseChecker {

    /**
     * userData is not checked with isValidRequest, so a request is always sent.
     */
    public static void fetch(String userData, UserLoaderCallback callback) {

        SocialApi api = ApiClient.getClient().b(SocialApi.class);

        api.getUser(ApiClient.createBody(userData)).h0(new ApiCallback() {

            @Override
            public void d(b_2<String> acall, s_2<String> response) {

                try {

                    checkStatusCode(response.b());
                    // Parsing happens only after checkStatusCode passes. A HappyException from
                    // either step goes to failureCall, not onUserLoaded.
                    ServiceResponse profileResponse =
                        ResponseParser.parseServiceResponse(response.a());

                    callback.onUserLoaded(profileResponse);

                } catch (HappyException e) {

                    callback.failureCall(e);
                }
            }

            @Override
            public void c(b_2<String> acall, Throwable t) {

                // The cause in t is not kept. Callers see only a ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    public interface UserLoaderCallback extends FailureListener {

        void onUserLoaded(ServiceResponse user);
    }
}
