package app.api;

import android.os.Bundle;

import app.api2.SocialApi;
import app.model3.NotificationList;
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

public class ItemListLoader extends ResponseChecker {

    /**
     * Callback for loadItemList; every failure, including bad input, arrives through
     * onItemListFailed.
     */
    public interface ItemListCallback extends FailureListener {
        void onItemListLoaded(NotificationList itemList, String json, Bundle extras);
        void onItemListFailed(HappyException ex);
    }

    public static void loadItemList(String id, final Bundle args, final ItemListCallback callback) {
        SocialApi api = ApiClient.getClient().b(SocialApi.class);
        // A rejected id ends here with a BadRequestException before returning; no request is
        // built.
        boolean okToCall = ApiClient.isValidRequest(true, id);
        if (okToCall) {
            final b_2<String> call = api.listNotifications(ApiClient.buildParams(id));
            call.h0(new ApiCallback() {
                @Override
                public void d(b_2<String> call, s_2<String> response) {
                    try {
                        // A HappyException from this check or from parsing skips onItemListLoaded
                        // and goes to onItemListFailed.
                        checkStatusCode(response.b());
                        NotificationList notificationList = ResponseParser.parseMenuInfo(response.a());
                        callback.onItemListLoaded(notificationList, response.a(), args);
                    } catch (HappyException e) {
                        callback.onItemListFailed(e);
                    }
                }

                @Override
                public void c(b_2<String> call, Throwable throwable) {
                    // Connection failures lose their throwable; only a new
                    // ConnectionServiceException is reported.
                    callback.onItemListFailed(new ConnectionServiceException());
                }
            });
        } else {
            callback.onItemListFailed(new BadRequestException());
        }
    }
}
