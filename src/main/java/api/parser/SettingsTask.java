package api.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import app.api2.SocialApi;
import app.model3.UserSession;
import client.ApiClient;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Checks at start-up that the stored session is still accepted, by loading the profile settings
 * (/api/profile_settings). The request runs on the executor given to executeOnExecutor; the
 * result is posted on the main thread: HTTP 401 ends the session (onLogout), any other answer
 * gives its status code (onStatusCode). Without a session nothing is sent.
 */
public class SettingsTask {

    /**
     * Receives the result of the check.
     */
    public interface SettingsCallback {

        /**
         * @return the context the session is read from.
         */
        Context getContext();

        /**
         * The backend no longer accepts the session.
         */
        void onLogout();

        /**
         * HTTP status code of the answer; -1 when the backend could not be reached.
         */
        void onStatusCode(int code);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the check on executor.
     */
    public void executeOnExecutor(Executor executor, final SettingsCallback callback) {
        final Context context = callback.getContext();
        final UserSession session = UserSession.getInstance(context);
        if (session == null) {
            return;
        }
        final String url = UrlBuilder.buildSettingsUrl(session.getSessionId(), DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
        executor.execute(() -> {
            int code;
            try {
                code = ApiClient.getRetrofit().create(SocialApi.class)
                        .profileSettings(ApiClient.buildRequestBody(url)).execute().code();
            } catch (IOException | RuntimeException e) {
                code = -1;
            }
            final int status = code;
            mainHandler.post(() -> {
                if (status == 401) {
                    callback.onLogout();
                } else {
                    callback.onStatusCode(status);
                }
            });
        });
    }
}
