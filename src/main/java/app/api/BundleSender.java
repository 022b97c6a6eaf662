package app.api;

import android.os.Bundle;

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

public class BundleSender extends ResponseChecker {

    /**
     * The bundle is never read or changed here. It is only handed back on success and never
     * reaches failureCall.
     */
    public static void fetch(String json, Bundle bundle, BundleSenderCallback callback) {

        SocialApi api = ApiClient.getClient().b(SocialApi.class);

        // If isValidRequest rejects json, failureCall gets a BadRequestException before fetch
        // returns, and no request is sent.
        if (ApiClient.isValidRequest(true, json)) {

            api.sendBundle(ApiClient.createBody(json)).h0(new ApiCallback() {

                @Override
                public void d(b_2<String> acall, s_2<String> response) {

                    try {

                        checkStatusCode(response.b());
                        // The result is unused. This runs so that a HappyException from parsing
                        // routes to failureCall instead of onBundleReceived.
                        ResponseParser.parseServiceResponse(response.a());

                        callback.onBundleReceived(bundle);

                    } catch (HappyException e) {

                        callback.failureCall(e);
                    }
                }

                @Override
                public void c(b_2<String> acall, Throwable t) {

                    // t is dropped in favour of a new ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });

        } else {

            callback.failureCall(new BadRequestException());
        }
    }

    public interface BundleSenderCallback extends FailureListener {

        void onBundleReceived(Bundle bundle);
    }
}
