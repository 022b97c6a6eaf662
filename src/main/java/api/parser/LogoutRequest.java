package api.parser;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import app.api2.SocialApi;
import app.model3.UserSession;
import client.ApiClient;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Tells the backend that the user logged out (/api/logout), in the background; the answer is not
 * used, since the session is closed on the device whatever it says. Without a session nothing is
 * sent.
 */
public class LogoutRequest {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final String sessionId;

    /**
     * Reads the session now, before the caller clears it.
     */
    public LogoutRequest(Context context) {
        this.context = context.getApplicationContext();
        UserSession session = UserSession.getInstance(context);
        this.sessionId = session != null ? session.getSessionId() : null;
    }

    /**
     * Sends the request on a background thread.
     */
    public void execute() {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        final String payload = "session_id=" + Uri.encode(sessionId)
                + "&app_version=" + Uri.encode(DeviceInfo.getAppVersion(context));
        EXECUTOR.execute(() -> {
            try {
                ApiClient.getRetrofit().create(SocialApi.class).logout(ApiClient.buildRequestBody(payload)).execute();
            } catch (IOException | RuntimeException e) {
                Logger.logError("LogoutRequest", "execute", e);
            }
        });
    }
}
