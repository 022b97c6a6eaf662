package app.api;

import android.os.Bundle;

import api.parser.ResponseParser;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import app.api2.FavouritesApi;
import pt.b_2;
import pt.s_2;
import app.client.ApiCallback;
import app.client.ApiClient;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class ResourceSender extends ResponseChecker {

    public static void fetch(String eventId, Bundle bundle, ResourceSenderCallback callback) {

        // This uses FavouritesApi, unlike the other loaders here, which use SocialApi.
        FavouritesApi api = ApiClient.getClient().b(FavouritesApi.class);

        // A rejected eventId fails through failureCall with BadRequestException before fetch
        // returns, and nothing is sent.
        if (ApiClient.isValidRequest(true, eventId)) {

            api.sendResource(ApiClient.createBody(eventId)).h0(new ApiCallback() {

                @Override
                public void d(b_2<String> acall, s_2<String> response) {

                    try {

                        checkStatusCode(response.b());
                        // Parsing runs only after checkStatusCode passes. A HappyException from
                        // either step goes to failureCall.
                        ServiceResponse resourceResponse = ResponseParser.parseServiceResponse(response.a());

                        // The bundle is returned unchanged with the parsed response. It never
                        // reaches failureCall.
                        callback.onResourceSent(resourceResponse, bundle);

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

    public interface ResourceSenderCallback extends FailureListener {

        void onResourceSent(ServiceResponse serviceResponse, Bundle bundle);
    }
}
