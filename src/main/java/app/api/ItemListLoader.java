/*
 * Requests the notification list for an id through listNotifications. It parses the reply with
 * parseMenuInfo into a NotificationList and passes that on together with the raw reply text and
 * the caller's args. The success callback receives its arguments in the order list, text, extras.
 * Validation, status, parse and transport errors are all reported through onItemListFailed, and
 * args is not returned on any failure path.
 */
package app.api;

import android.os.Bundle;

import app.api2.SocialApi;
import app.model3.NotificationList;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

public class ItemListLoader extends ResponseChecker {

    public interface ItemListCallback extends FailureListener {
        void onItemListLoaded(NotificationList itemList, String json, Bundle extras);
        void onItemListFailed(HappyException ex);
    }

    public static void loadItemList(String id, final Bundle args, final ItemListCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        boolean okToCall = ApiClient.isValidRequest(true, id);
        if (okToCall) {
            final Call<String> call = api.listNotifications(ApiClient.buildRequestBody(id));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // A failing status code throws before parseMenuInfo runs, so the parser
                        // only sees bodies from replies that passed this check.
                        checkStatusCode(response.code());
                        NotificationList notificationList = ProfileParser.parseMenuInfo(response.body());
                        callback.onItemListLoaded(notificationList, response.body(), args);
                    } catch (HappyException e) {
                        callback.onItemListFailed(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    callback.onItemListFailed(new ConnectionServiceException());
                }
            });
        } else {
            // Reached synchronously when ApiClient.isValidRequest rejects the id, so no network
            // call is made for it.
            callback.onItemListFailed(new BadRequestException());
        }
    }
}
