/*
 * Fetches a profile record over the network for a given key and reports the outcome to one
 * CardCallback listener, which must be set before any request. It also exposes the preferences
 * store and the current user session.
 */
package profile.card;

import android.content.Context;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;

import app.api.RecordFetcher;
import app.model3.UserData;
import app.model3.UserSession;
import app.navigation.AppDatabase;

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class CardRequester implements RecordFetcher.RecordCallback {

    private final Context context;
    private final AppDatabase preferences;

    private CardCallback listener;

    public CardRequester(final Context context) {
        this.context = context;
        this.preferences = AppDatabase.getInstance(this.context);
    }

    @Override
    public void onRecord(UserData user, String json) {
        // Loading ends before the result is checked. A null record or any status other than 1 is
        // reported as a ConnectionServiceException.
        listener.finishLoading();

        if (null == user || user.getStatus() != 1) {
            ConnectionServiceException exception = new ConnectionServiceException();
            listener.errorService(exception);
        } else {
            listener.onSuccess(user, json);
        }
    }

    public void request(final String userId) {
        UserSession session = getSession();

        // Without a session nothing is requested and no callback runs, so the listener never gets
        // finishLoading from this call.
        if (null != session) {
            String serviceUrl = UrlBuilder.profileUrl(userId, session.getSessionId(), DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));

            RecordFetcher.loadRecord(serviceUrl, this);
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        this.listener.finishLoading();

        if (null != this.listener) {
            this.listener.errorService(exception);
        }
    }

    public AppDatabase getPreferences() {
        return this.preferences;
    }

    public UserSession getSession() {
        // Looked up on each call rather than cached.
        return UserSession.getInstance(this.context);
    }

    public void setListener(final CardCallback listener) {
        this.listener = listener;
    }
}
