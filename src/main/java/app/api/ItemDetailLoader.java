/*
 * Loads the details for an id with the whatsup request and delivers three things to
 * onDetailLoaded: the AppStatus parsed by parseOrgDetails, the caller's args Bundle, and the raw
 * reply text. The status is checked before parsing, so a failed code never reaches the parser. A
 * rejected id, a thrown HappyException and a transport error all go to onDetailFailed, and
 * failureCall from FailureListener is not called here.
 */
package app.api;

import android.os.Bundle;

import app.api2.SocialApi;
import app.model3.AppStatus;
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

public class ItemDetailLoader extends ResponseChecker {

    public interface ItemDetailCallback extends FailureListener {
        void onDetailLoaded(AppStatus notification, Bundle extras, String body);
        void onDetailFailed(HappyException ex);
    }

    public static void loadItemDetail(String id, Bundle args, ItemDetailCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        boolean okToCall = ApiClient.isValidRequest(true, id);
        if (okToCall) {
            final Call<String> call = api.whatsup(ApiClient.buildRequestBody(id));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        AppStatus notification = ProfileParser.parseOrgDetails(response.body());
                        // response.body() is read twice, once for parsing and once here, so the
                        // callback gets the original text alongside the parsed AppStatus and can
                        // keep or re-parse it.
                        callback.onDetailLoaded(notification, args, response.body());
                    } catch (HappyException e) {
                        callback.onDetailFailed(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    callback.onDetailFailed(new ConnectionServiceException());
                }
            });
        } else {
            // Unlike the other outcomes, this failure is delivered synchronously, before
            // loadItemDetail returns, so a caller must not assume onDetailFailed always arrives
            // later.
            callback.onDetailFailed(new BadRequestException());
        }
    }
}
