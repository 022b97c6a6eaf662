package app.api;

import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.SocialApi;
import pt.b_2;
import pt.s_2;
import app.client.ApiCallback;
import app.client.ApiClient;

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class TokenLoader extends ResponseChecker {

    /**
     * userId is not checked with isValidRequest, and the response is not parsed.
     */
    public static void fetch(String userId, final TokenLoaderCallback callback) {

        // the id is sent as is, without building a request body
        ApiClient.getClient().b(SocialApi.class).getToken(userId).h0(new ApiCallback() {

            @Override
            public void d(b_2<String> acall, s_2<String> response) {

                try {

                    checkStatusCode(response.b());

                    // The unparsed response.a() string is passed on, but only after
                    // checkStatusCode has passed.
                    callback.onTokenLoaded(response.a());

                } catch (HappyException e) {

                    callback.failureCall(e);
                }
            }

            @Override
            public void c(b_2<String> acall, Throwable t) {

                // t is dropped. Callers always get a new ConnectionServiceException.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    public interface TokenLoaderCallback extends FailureListener {

        void onTokenLoaded(String response);
    }
}
