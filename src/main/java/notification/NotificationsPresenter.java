/*
 * Fetches notifications for the signed-in user and passes them to a NotificationsView. Each load
 * method builds a URL from the session id, app version and device id, then starts a loader with
 * this object as callback. Each call is skipped when getUserData returns null. Success callbacks
 * store the response hash per user and page in AppDatabase before updating the view, and failures
 * report the error and end loading. setView must come first, since callbacks do nothing while the
 * view is null.
 */
package notification;

import android.content.Context;
import android.os.Bundle;

import loaders.NotificationsLoader;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;

import app.api.ItemListLoader;
import app.api.NotificationsByIdsLoader;
import app.api.NotificationsPageLoader;

import app.model3.NotificationList;
import app.model3.UserSession;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import lifecycle.LifecycleRegistry;

import static strings.StringDecoder.decode;

public class NotificationsPresenter implements NotificationsPresenterContract, ItemListLoader.ItemListCallback, NotificationsPageLoader.PageCallback, NotificationsByIdsLoader.ByIdsCallback, NotificationsLoader.ListCallback {
    private final Context context;
    private final AppDatabase preferences;
    private NotificationsView view;

    public NotificationsPresenter(Context context) {
        this.context = context;
        this.preferences = AppDatabase.getInstance(context);
    }

    /**
     * Ends loading even when the response is null. The hash is saved and the list added only for a
     * non-null response, and the hash only when a user session exists.
     */
    private void handleResult(NotificationList response, int pageNumber, String newHash) {
        if (this.view != null) {
            this.view.finishLoading();
            if (response != null) {
                UserSession user = this.getUserData();
                if (user != null) {
                    this.preferences.saveValue(PreferenceKeys.pageHashKey(user.getId(), pageNumber), newHash);
                }
                this.view.addNotification(response);
            }
        }
    }

    @Override
    public void loadNotifications(String mode, boolean loadUnread, int pageNumber) {
        UserSession user = this.getUserData();
        if (user != null) {
            String url = UrlBuilder.buildNotificationsUrl(user.getSessionId(), mode, loadUnread, DeviceInfo.getAppVersion(this.context), DeviceInfo.getDeviceId(this.context));
            NotificationsLoader.load(url, pageNumber, this);
        }
    }

    @Override
    public void markAsRead(String readList) {
        UserSession user = this.getUserData();
        if (user != null) {
            // Stores the whole read list as one value under a per-user key, replacing the previous
            // one, then notifies LifecycleRegistry.
            this.preferences.saveValue(PreferenceKeys.readStatusKey(user.getId()), readList);
            LifecycleRegistry.notifyPause();
        }
    }

    @Override
    public void loadPage(int pageNumber) {
        UserSession user = this.getUserData();
        if (user != null) {
            String url = UrlBuilder.buildPagedUrl(user.getSessionId(), DeviceInfo.getAppVersion(this.context), DeviceInfo.getDeviceId(this.context));
            NotificationsPageLoader.load(url, pageNumber, this);
        }
    }

    @Override
    public void onItemListLoaded(NotificationList response, String newHash, Bundle meta) {
        UserSession user = this.getUserData();
        // This is the notification id that getNotification put into meta under the same key, so
        // single-notification hashes are stored per id.
        int pageNumber = meta.getInt(decode(-355671995780541L));
        if (user != null) {
            String storedHash = this.preferences.loadValue(PreferenceKeys.pageHashKey(user.getId(), pageNumber));
            if (this.view != null) {
                // The view is updated only when the hash changed, for example stored "abc" and new
                // "abd". A first load has no stored hash and also updates. refresh and
                // finishLoading run in every case.
                if (!newHash.equals(storedHash) && response != null) {
                    this.preferences.saveValue(PreferenceKeys.pageHashKey(user.getId(), pageNumber), newHash);
                    this.view.updateNotification(response);
                }

                this.view.refresh();
                this.view.finishLoading();
            }
        }

    }

    @Override
    public void loadByIds(String[] ids, boolean showAll, int pageNumber) {
        UserSession user = this.getUserData();
        if (user != null) {
            String url = UrlBuilder.buildByIdsUrl(user.getSessionId(), ids, showAll, DeviceInfo.getAppVersion(this.context), DeviceInfo.getDeviceId(this.context));
            NotificationsByIdsLoader.load(url, pageNumber, this);
        }
    }

    @Override
    public NotificationList getNotification(int notificationId) {
        UserSession user = this.getUserData();
        if (user != null) {
            // Returns the cached copy at once, while the request started below later reaches
            // onItemListLoaded with fresh data.
            NotificationList cachedAlert = this.preferences.getSurveyInfo(user.getId(), notificationId);
            String url = UrlBuilder.notificationListUrl(user.getSessionId(), notificationId, DeviceInfo.getAppVersion(this.context), DeviceInfo.getDeviceId(this.context));
            Bundle meta = new Bundle();
            meta.putInt(decode(-355671995780541L), notificationId);
            ItemListLoader.loadItemList(url, meta, this);
            return cachedAlert;
        } else {
            return null;
        }
    }

    @Override
    public void onItemListFailed(HappyException exception) {
        // Error first, then end loading, the same order failureCall uses.
        if (this.view != null) {
            this.view.errorService(exception);
            this.view.finishLoading();
        }

    }

    @Override
    public void failureCall(HappyException exception) {
        if (this.view != null) {
            this.view.errorService(exception);
            this.view.finishLoading();
        }

    }

    /**
     * This callback, onPageLoaded and onByIdsLoaded all go through handleResult, so every loader
     * saves its hash the same way.
     */
    @Override
    public void onNotificationsLoaded(NotificationList response, String newHash, int pageNumber) {
        this.handleResult(response, pageNumber, newHash);
    }

    @Override
    public void onPageLoaded(NotificationList response, String newHash, int pageNumber) {
        this.handleResult(response, pageNumber, newHash);
    }

    @Override
    public void onByIdsLoaded(NotificationList response, String newHash, int pageNumber) {
        this.handleResult(response, pageNumber, newHash);
    }

    @Override
    public void setView(NotificationsView view) {
        this.view = view;
    }

    @Override
    public UserSession getUserData() {
        // May be null when no session exists, which makes every load and save here a no-op.
        return UserSession.getInstance(this.context);
    }
}
