/*
 * Loads a TextConfig for username through the appTexts request, parsing the reply with
 * parseAlertInfo. The result is handed to onSummaryLoaded together with the extras Bundle the
 * caller supplied. A username that ApiClient.isValidRequest rejects leads straight to failureCall
 * with a BadRequestException, without any request. Status, parse and transport errors reach
 * failureCall as well, and extras is returned only on success.
 */
package app.api;

import android.os.Bundle;

import app.api2.SocialApi;
import app.model3.TextConfig;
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

public class SummaryLoader extends ResponseChecker {

    public interface SummaryCallback extends FailureListener {
        void onSummaryLoaded(TextConfig loadedSet, Bundle extras);
    }

    public static void loadSummary(String username, final Bundle extras, final SummaryCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        boolean okToCall = ApiClient.isValidRequest(true, username);
        if (okToCall) {
            final Call<String> call = api.appTexts(ApiClient.buildRequestBody(username));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // The status check precedes parsing, so a rejected code goes to
                        // failureCall without parseAlertInfo seeing the body.
                        checkStatusCode(response.code());
                        TextConfig loadedSet = ProfileParser.parseAlertInfo(response.body());
                        // extras is the caller's own Bundle object, not a copy, so changes made to
                        // it while the request is in flight show up here.
                        callback.onSummaryLoaded(loadedSet, extras);
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    // The real cause is not passed on; every transport failure looks like the same
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
