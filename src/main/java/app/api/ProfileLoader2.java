/*
 * Calls blockCoworker with s and parses the reply with parseReportInfo into a CoworkerList. That
 * list goes to onProfileLoaded along with the caller's args Bundle and the raw reply text. If
 * ApiClient.isValidRequest rejects s, nothing is sent and failureCall receives a
 * BadRequestException synchronously. Otherwise the status check, the parse and the network call
 * can each fail, and each failure goes to failureCall without args.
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

public class ProfileLoader2 extends ResponseChecker {

    public interface ProfileCallback extends FailureListener {
        void onProfileLoaded(CoworkerList coworkerList, Bundle extras, String json);
    }

    public static void loadProfile(String s, final Bundle args, final ProfileCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        boolean okToCall = ApiClient.isValidRequest(true, s);
        if (okToCall) {
            final Call<String> call = api.blockCoworker(ApiClient.buildRequestBody(s));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // The status check must come first: if it throws, parseReportInfo is never
                        // asked to read an error body.
                        checkStatusCode(response.code());
                        CoworkerList coworkerList = ProfileParser.parseReportInfo(response.body());
                        // args is the same Bundle object passed to loadProfile, so any change the
                        // caller makes to it after the call is visible here.
                        callback.onProfileLoaded(coworkerList, args, response.body());
                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    // A new ConnectionServiceException stands in for whatever Throwable Retrofit
                    // reported, and that Throwable is not kept.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
