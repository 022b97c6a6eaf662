package app.api;

import android.os.Bundle;

import api.parser.ResponseParser;
import app.model3.ComparativeReport;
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
 * All failures go to onListFailed, never failureCall, so callers must implement onListFailed to
 * see any error.
 */
public class ListLoader extends ResponseChecker {

    public static void fetch(String venueId, Bundle bundle, ListLoaderCallback callback) {

        SocialApi api = ApiClient.getClient().b(SocialApi.class);

        // A rejected venueId calls onListFailed synchronously with BadRequestException, and
        // nothing is sent.
        if (ApiClient.isValidRequest(true, venueId)) {

            api.getList(ApiClient.createBody(venueId)).h0(new ApiCallback() {

                @Override
                public void d(b_2<String> acall, s_2<String> response) {

                    try {

                        checkStatusCode(response.b());
                        ComparativeReport report =
                            ResponseParser.parseComparativeReport(response.a());

                        // Both the parsed report and the unparsed response.a() string are handed
                        // on. The bundle is returned unchanged.
                        callback.onListLoaded(report, bundle, response.a());

                    } catch (HappyException e) {

                        callback.onListFailed(e);
                    }
                }

                @Override
                public void c(b_2<String> acall, Throwable t) {

                    // t is not kept. Only a ConnectionServiceException reaches the caller.
                    callback.onListFailed(new ConnectionServiceException());
                }
            });

        } else {

            callback.onListFailed(new BadRequestException());
        }
    }

    public interface ListLoaderCallback extends FailureListener {

        void onListLoaded(ComparativeReport list, Bundle bundle, String response);

        void onListFailed(HappyException e);
    }
}
