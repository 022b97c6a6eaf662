package app.api;

import com.valtevel.woworker.beans.Legal;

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

/**
 * Loads a Legal object and reports it through LegalLoaderCallback. Each path calls the callback
 * exactly once.
 */
public class LegalLoader extends ResponseChecker {

    public static void fetch(String json, LegalLoaderCallback callback) {

        SocialApi api = ApiClient.getClient().b(SocialApi.class);

        // A rejected json fails synchronously through failureCall with BadRequestException, and no
        // request is sent.
        if (ApiClient.isValidRequest(true, json)) {

            api.getLegal(ApiClient.createBody(json)).h0(new ApiCallback() {

                @Override
                public void d(b_2<String> acall, s_2<String> response) {

                    try {

                        checkStatusCode(response.b());
                        // Runs only after checkStatusCode passes. A HappyException from either
                        // step goes to failureCall instead of onLegalLoaded.
                        Legal legal =
                            ResponseParser.parseLegal(response.a());

                        callback.onLegalLoaded(legal);

                    } catch (HappyException e) {

                        callback.failureCall(e);
                    }
                }

                @Override
                public void c(b_2<String> acall, Throwable t) {

                    // t is not kept. Only a ConnectionServiceException reaches the caller.
                    callback.failureCall(new ConnectionServiceException());
                }
            });

        } else {

            callback.failureCall(new BadRequestException());
        }
    }

    public interface LegalLoaderCallback extends FailureListener {

        void onLegalLoaded(Legal legal);
    }
}
