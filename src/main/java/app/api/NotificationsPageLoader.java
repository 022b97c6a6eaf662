package app.api;

import app.api2.SocialApi;
import app.model3.NotificationList;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads a page of notifications, marking them read (/api/read_notifications).
 */
public class NotificationsPageLoader extends ResponseChecker {

    /**
     * Receives the notifications.
     */
    public interface PageCallback extends FailureListener {
        /**
         * The notifications, the raw reply (compared with the stored one) and the page given to load.
         */
        void onPageLoaded(NotificationList response, String rawResponse, int pageNumber);
    }

    /**
     * Posts the parameters of url to its endpoint; the parsed reply goes to the callback.
     */
    public static void load(String url, final int pageNumber, final PageCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        // An empty payload fails at once with BadRequestException; nothing is sent.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api.readNotifications(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onPageLoaded(ProfileParser.parseMenuInfo(body), body, pageNumber);
                } catch (HappyException e) {
                    callback.failureCall(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
