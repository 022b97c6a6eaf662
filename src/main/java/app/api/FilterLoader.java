package app.api;

import android.os.Bundle;

import api.parser.ResponseParser;
import app.model3.HomeData;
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

public class FilterLoader extends ResponseChecker {

    public static void fetch(String perform, Bundle bundle, FilterLoaderCallback callback) {

        SocialApi api = ApiClient.getClient().b(SocialApi.class);

        // A rejected perform calls onFilterFailed synchronously with BadRequestException, and no
        // request is made.
        if (ApiClient.isValidRequest(true, perform)) {

            api.getFilter(ApiClient.createBody(perform)).h0(new ApiCallback() {

                @Override
                public void d(b_2<String> acall, s_2<String> response) {

                    try {

                        checkStatusCode(response.b());
                        HomeData home =
                            ResponseParser.parseHomeData(response.a());

                        // Both the parsed HomeData and the unparsed response.a() string are passed
                        // on. The bundle is returned untouched.
                        callback.onFilterLoaded(home, bundle, response.a());

                    } catch (HappyException e) {

                        callback.onFilterFailed(e);
                    }
                }

                @Override
                public void c(b_2<String> acall, Throwable t) {

                    // t is dropped in favour of a new ConnectionServiceException.
                    callback.onFilterFailed(new ConnectionServiceException());
                }
            });

        } else {

            callback.onFilterFailed(new BadRequestException());
        }
    }

    /**
     * The bundle given to fetch arrives as the fields parameter. All failures use onFilterFailed,
     * never failureCall.
     */
    public interface FilterLoaderCallback extends FailureListener {

        void onFilterLoaded(HomeData home, Bundle fields, String response);

        void onFilterFailed(HappyException e);
    }
}
