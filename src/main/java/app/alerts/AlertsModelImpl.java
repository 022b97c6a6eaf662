/*
 * Alert screen data layer that fetches a notification over the network, caches its raw text per
 * user and stores the chosen sort mode. fetchNotifications starts the load, and ItemDetailLoader
 * reports back through onDetailLoaded or onDetailFailed. Each result is forwarded to the presenter
 * that setPresenter registered. The cached text is keyed by the current user's id, so
 * getCachedNotification can parse it again on a later start. Sort mode and cached content both go
 * through the shared AppDatabase instance.
 */
package app.alerts;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import parsing.ProfileParser;
import api.parser.UrlBuilder;
import app.api.ItemDetailLoader;
import app.model3.AppStatus;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

public class AlertsModelImpl implements AlertsModel, ItemDetailLoader.ItemDetailCallback {
    private final Context context;
    private final AppDatabase preferences;
    /**
     * Set after construction by setPresenter; while null, load results and errors are dropped.
     */
    private AlertsPresenter presenter;

    public AlertsModelImpl(Context context) {
        this.context = context;
        preferences = AppDatabase.getInstance(context);
    }

    @Override
    public void onDetailLoaded(AppStatus notification, Bundle rawData, String rawContent) {
        // The raw content is cached only when a presenter is attached, so a result that arrives
        // before registration is neither saved nor shown.
        if (presenter != null) {
            UserSession user = getCurrentUser();
            if (user != null) {
                // Stored under the user-specific key that getCachedNotification reads back.
                preferences.saveValue(PreferenceKeys.orgDetailsKey(user.getId()), rawContent);
            }
            presenter.onNotificationLoaded(notification);
        }
    }

    @Override
    public int getSavedSortMode() {
        String param = preferences.loadValue(PreferenceKeys.sortModeKey());
        // Default when nothing usable is stored: Integer.parseInt throws NumberFormatException for
        // null or non-numeric text, so "abc" or a missing value yields 1.
        int mode = 1;
        try {
            mode = Integer.parseInt(param);
        } catch (NumberFormatException e) {
        }
        return mode;
    }

    @Override
    public AppStatus getCachedNotification() {
        // Stays null when there is no current user or the cached text fails to parse with a
        // HappyException.
        AppStatus notification = null;
        UserSession user = getCurrentUser();
        if (user != null) {
            String response = preferences.loadValue(PreferenceKeys.orgDetailsKey(user.getId()));
            try {
                notification = ProfileParser.parseOrgDetails(response);
            } catch (HappyException e) {
            }
        }
        return notification;
    }

    @Override
    public void fetchNotifications() {
        UserSession user = getCurrentUser();
        // Without a session no request is made and no callback fires.
        if (user != null) {
            // The organisation id is looked up in preferences using the user's id as the key.
            String orgId = preferences.getByKey(user.getId());
            String notificationUrl = UrlBuilder.buildOrgDetailsUrl(
                    user.getSessionId(),
                    orgId,
                    DeviceInfo.getAppVersion(context),
                    DeviceInfo.getLanguage(context));
            // This object is the callback, so the outcome arrives in onDetailLoaded or
            // onDetailFailed.
            ItemDetailLoader.loadItemDetail(notificationUrl, null, this);
        }
    }

    @Override
    public void failureCall(HappyException e) {
        if (presenter != null) {
            presenter.errorService(e);
        }
    }

    @Override
    public void setPresenter(AlertsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void saveSortMode(int mode) {
        preferences.saveValue(PreferenceKeys.sortModeKey(), String.valueOf(mode));
    }

    public UserSession getCurrentUser() {
        return UserSession.getInstance(context);
    }

    @Override
    public void onDetailFailed(HappyException e) {
        // Failure is routed through failureCall, so it reaches the presenter only when one is set.
        failureCall(e);
    }
}
