/*
 * Loads a CoworkerList for the string s by calling blockedCoworkers and parsing the reply with
 * parseReportInfo. The list is delivered to onPanelLoaded together with the caller's extras Bundle
 * and the raw reply text, so the caller keeps both the parsed and unparsed forms. A rejected s
 * fails at once with a BadRequestException. A failed status or parse, and any transport error,
 * reach failureCall, and extras is not passed back on those paths.
 */
package app.api;

import android.os.Bundle;

import app.api2.SocialApi;
import app.model3.CoworkerList;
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

public class PanelLoader extends ResponseChecker {

    public interface PanelCallback extends FailureListener {
        void onPanelLoaded(CoworkerList coworkerList, Bundle extras, String json);
    }

    public static void loadPanel(String s, final Bundle extras, final PanelCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        boolean okToCall = ApiClient.isValidRequest(true, s);
        if (okToCall) {
            final Call<String> call = api.blockedCoworkers(ApiClient.buildRequestBody(s));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        checkStatusCode(response.code());
                        CoworkerList coworkerList = ProfileParser.parseReportInfo(response.body());
                        // Both the parse and this call use response.body(), so the text handed on
                        // is the same text that was parsed.
                        callback.onPanelLoaded(coworkerList, extras, response.body());
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            // Invoked directly inside loadPanel, so this failure arrives synchronously, unlike
            // every other callback in this method.
            callback.failureCall(new BadRequestException());
        }
    }
}
