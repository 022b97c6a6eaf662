package notification2;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;

import app.model3.MainNavigationTarget;
import app.model3.UserSession;
import app.workhours.BundleRecordFetcher;

/**
 * Loads the main navigation target for the current user session.
 */
public class UserDataLoader implements BundleRecordFetcher.BundleRecordCallback {

    private final Context context;
    private UserSessionCallback callback;

    // Constructor

    public UserDataLoader(Context context) {
        this.context = context;
    }

    // Methods

    /**
     * Requests the data for the current user session. Calls the callback when data is loaded.
     */
    public void loadUserData(UserSessionCallback callback) {
        UserSession userSession = getUserData();
        if (userSession != null) {
            this.callback = callback;
            String url = UrlBuilder.buildNavigationUrl(null,
                    userSession.getSessionId(),
                    DeviceInfo.getDeviceId(context),
                    DeviceInfo.getDeviceModel(context));
            BundleRecordFetcher.fetchBundleRecord(url,null, this);
        }
    }

    @Override
    public void onBundleRecordLoaded(MainNavigationTarget mainNavigationTarget, Bundle bundle) {
        callback.onSessionLoaded(mainNavigationTarget);
    }

    @Override
    public void onBundleRecordError(HappyException e) {
        // Do nothing
    }

    /**
     * Gets the current user session.
     */
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    @Override
    public void failureCall(HappyException e) {
        // Do nothing
    }
}
