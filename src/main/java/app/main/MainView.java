package app.main;

import android.net.Uri;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import account.AccountRequest;

import app.model3.AppStatus;
import app.model3.NotificationList;
import app.model3.UserSession;

import events.ActionType;

/**
 * Callbacks through which the interactor reports results to the presenter.
 */
public interface MainView {
    void onNoLogin();

    void onSessionLoaded(AppStatus status, boolean forceReplace);

    void setAppStatus(AppStatus status);

    void updateAccount(AccountRequest req, int tag);

    void onUserLoaded(UserSession user, String path, String sessionId);

    String getPendingId();

    /**
     * oldNotifications is the previously cached list JSON, or "" when there is none.
     */
    void onNotificationsLoaded(NotificationList notificationList, boolean handlePush, String oldNotifications);

    void saveLastId(String id);

    void clearEntries();

    boolean handleAction(ActionType action, boolean fetchToken);

    void setPendingId(String id);

    void onIntentReceived(Bundle extras, Uri uri, String action);

    void loadSavedCredentials();

    void start();

    void startService();

    void errorService(HappyException e);

    void finishLoading();

    UserSession getUserData();

    /**
     * Shows the side menu.
     */
    void toggleDrawer();

    /**
     * Signs the user out: the session is cleared and the sign-in screen opens.
     */
    void logout();

    /**
     * @return the id of the area shown, as set by setAreaId; empty before any.
     */
    String getAreaId();

    void setAreaId(String areaId);

    /**
     * @param screen the kind of page shown.
     */
    void setScreen(String screen);

    /**
     * Loads the user's data again from the server, replacing the status shown.
     */
    void reloadData();
}
