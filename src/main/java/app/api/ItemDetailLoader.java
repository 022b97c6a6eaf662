package app.api;

import android.os.Bundle;

import app.api2.SocialApi;
import app.model3.AppStatus;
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

public class ItemDetailLoader extends ResponseChecker {

    public interface ItemDetailCallback extends FailureListener {
        void onDetailLoaded(AppStatus notification, Bundle extras, String body);
        void onDetailFailed(HappyException ex);
    }

    /**
     * If isValidRequest rejects the id, no call is made and onDetailFailed gets a
     * BadRequestException before this method returns.
     */
    public static void loadItemDetail(String id, Bundle args, ItemDetailCallback callback) {
        SocialApi api = ApiClient.getClient().b(SocialApi.class);
        boolean okToCall = ApiClient.isValidRequest(true, id);
        if (okToCall) {
            final b_2<String> call = api.whatsup(ApiClient.buildParams(id));
            call.h0(new ApiCallback() {
                @Override
                public void d(b_2<String> call, s_2<String> response) {
                    try {
                        // Status is checked before parsing, so a rejected response never reaches
                        // the parser.
                        checkStatusCode(response.b());
                        AppStatus notification = ResponseParser.parseOrgDetails(response.a());
                        // Passes the raw body along with the parsed result and the caller's bundle
                        // unchanged.
                        callback.onDetailLoaded(notification, args, response.a());
                    } catch (HappyException e) {
                        callback.onDetailFailed(e);
                    }
                }

                @Override
                public void c(b_2<String> call, Throwable throwable) {
                    // The throwable itself is dropped.
                    callback.onDetailFailed(new ConnectionServiceException());
                }
            });
        } else {
            callback.onDetailFailed(new BadRequestException());
        }
    }
}
