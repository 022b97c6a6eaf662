package app.api;

import android.os.Bundle;

import app.api2.SocialApi;
import app.model3.UserSession;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.ResponseParser;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import pt.b_2;
import pt.s_2;
import client.ApiCallback;
import client.ApiClient;

public class PreferenceLoader extends ResponseChecker {

    /**
     * Failures from this loader come through onPreferenceFailed with the caller's extras, never
     * through failureCall.
     */
    public interface PreferenceCallback extends FailureListener {
        void onPreferencesLoaded(UserSession preferences, String json);

        void onPreferenceFailed(HappyException ex, Bundle extras);
    }

    /**
     * No isValidRequest check here: the request is always sent, whatever username is.
     */
    public static void loadPreferences(String username, final Bundle extras, final PreferenceCallback callback) {
        SocialApi api = ApiClient.getClient().b(SocialApi.class);
        final b_2<String> call = api.login(ApiClient.buildParams(username));
        call.h0(new ApiCallback() {
            @Override
            public void d(b_2<String> call, s_2<String> response) {
                try {
                    checkStatusCode(response.b());
                    UserSession preferences = ResponseParser.parseFlagInfo(response.a());
                    // extras is not part of the success path; it only comes back with failures.
                    callback.onPreferencesLoaded(preferences, response.a());
                } catch (HappyException e) {
                    callback.onPreferenceFailed(e, extras);
                }
            }

            @Override
            public void c(b_2<String> call, Throwable throwable) {
                // The throwable is replaced by a ConnectionServiceException.
                callback.onPreferenceFailed(new ConnectionServiceException(), extras);
            }
        });
    }
}
