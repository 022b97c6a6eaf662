/*
 * Sends a login request built from username and parses the reply into a UserSession with
 * parseFlagInfo. Unlike the id-based loaders, it makes no isValidRequest check, so the request is
 * always enqueued. Success delivers the UserSession and raw reply text but not extras. Every
 * failure, whether status, parse or transport, goes to onPreferenceFailed with extras, and
 * failureCall is never called.
 */
package app.api;

import android.os.Bundle;

import app.api2.SocialApi;
import app.model3.UserSession;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import client.ApiClient;

public class PreferenceLoader extends ResponseChecker {

    public interface PreferenceCallback extends FailureListener {
        void onPreferencesLoaded(UserSession preferences, String json);

        void onPreferenceFailed(HappyException ex, Bundle extras);
    }

    public static void loadPreferences(String username, final Bundle extras, final PreferenceCallback callback) {
        SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        final Call<String> call = api.login(ApiClient.buildRequestBody(username));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    UserSession preferences = ProfileParser.parseFlagInfo(response.body());
                    callback.onPreferencesLoaded(preferences, response.body());
                } catch (HappyException e) {
                    // extras goes back only on failure, so a caller that needs its Bundle after
                    // success must hold on to it itself.
                    callback.onPreferenceFailed(e, extras);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // The Throwable from Retrofit is replaced, so the callback cannot tell which
                // network error occurred.
                callback.onPreferenceFailed(new ConnectionServiceException(), extras);
            }
        });
    }
}
