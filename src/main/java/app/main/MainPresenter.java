/*
 * Coordinates the main screen. start() first copies the intent's login flag into do_login, then
 * either clears cache when no session is stored or sets up the screen and requests data through
 * the interactor. The interactor's results arrive here as MainView calls and are passed on to the
 * MainNavigationView. Flags for app status and notifications having arrived let
 * handleAction(LOGIN) request only what is still missing. onIntentReceived must run before start()
 * for the login flag, deep link and action to take effect.
 */
package app.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import security.SecurityChecker;

import app.activities.BaseActivity;
import app.model3.AppStatus;
import app.model3.NotificationList;
import app.model3.UserSession;
import app.presenter3.ChatChannel;

import lifecycle.LifecycleRegistry;

import account.AccountRequest;

import events.ActionType;
import events.Events;

public class MainPresenter implements MainView {

    private final MainNavigationView view;
    private final MainInteractor interactor;
    /**
     * Set from the "login" intent extra. While true, onNoLogin does nothing and a new status is
     * shown even with fingerprint on.
     */
    private boolean loginRequested = false;
    private AppStatus appStatus;
    private String deepLinkUrl;
    private String action;
    /**
     * Set when a detail result or failure arrives, so a later LOGIN does not request the detail
     * again.
     */
    private boolean appStatusLoaded = false;

    /**
     * Set when a list result or failure arrives, with the same purpose for the notification list.
     */
    private boolean notificationsLoaded;
    private String pendingId = "";
    private String areaId = "";
    private String screen;

    public MainPresenter(MainNavigationView view) {
        this.view = view;
        this.interactor = new MainMessengerInteractor(view.getContext());
        this.interactor.setView(this);
    }

    /**
     * The security check runs only when the clean-cache check says so. A compromised device clears
     * the session and signals expiry; otherwise a reportable finding only shows a warning.
     */
    private void checkPending() {
        if (this.interactor.shouldCleanCache()) {
            SecurityChecker security = new SecurityChecker(this.view.getContext());
            if (security.isCompromised()) {
                this.interactor.clearSession();
                this.view.onSessionExpired();
            } else if (security.shouldReport()) {
                this.view.showSecurityWarning();
            }
        }
    }

    /**
     * Both dispatches run before the test, so each happens even when login is not pending. The
     * detail is requested only when do_login is true and neither dispatch returned true.
     */
    private void requestUpdate(boolean forceReplace) {
        boolean detailPending = Events.dispatch(ActionType.DETAIL, null);
        boolean listPending = Events.dispatch(ActionType.LIST, null);

        if (this.interactor.isLoginPending() && !detailPending && !listPending) {
            this.interactor.loadItemDetail(forceReplace);
        }
    }

    private void checkServices() {
        if (this.view.shouldFetchPushToken()) {
            this.interactor.fetchPushToken();
        }
    }

    /**
     * A deep link comes before a share action. A send or send-multiple action opens shared content
     * unless it is already consumed, in which case nothing is shown. Any other action shows the
     * home screen.
     */
    private void handleIntent() {
        if (!TextUtils.isEmpty(this.deepLinkUrl)) {
            this.view.openUrl(this.deepLinkUrl);
        } else if (Intent.ACTION_SEND.equals(this.action) || Intent.ACTION_SEND_MULTIPLE.equals(this.action)) {
            if (!this.interactor.isIntentConsumed()) {
                this.view.openSharedContent(this.action);
            }
        } else {
            this.view.showHomeScreen();
        }
    }

    @Override
    public void onNoLogin() {
        if (!this.loginRequested) {
            this.interactor.loadItemList(true);
            this.view.showLoading();
        }
    }

    @Override
    public void onSessionLoaded(AppStatus status, boolean forceReplace) {
        this.appStatusLoaded = true;
        if (status != null) {
            this.appStatus = status;
            if (!this.interactor.useFingerprint() || this.loginRequested || forceReplace) {
                this.view.setupAppStatus(status);
            }
        }
    }

    @Override
    public void setAppStatus(AppStatus status) {
        this.appStatus = status;
    }

    @Override
    public void updateAccount(AccountRequest account, int mode) {
        this.interactor.updateAccount(account, mode);
    }

    @Override
    public void onUserLoaded(UserSession user, String path, String sessionId) {
        this.interactor.setDoLogin(true);
        if (user != null) {
            boolean inMaintenance = ((BaseActivity) this.view.getActivity()).handleMaintenanceMode(user.getConfig().getMode(), user.getConfig().getModeMsg());
            if (!inMaintenance && user.getStatus() == 1) {
                if (!path.equals(sessionId)) {
                    user = this.interactor.replaceSession(user, path);
                    ((BaseActivity) this.view.getActivity()).updateModeBanner();
                    ChatChannel.openChat(this.view.getActivity(), user.getSessionId(), user.getId());
                }
            }
        }
        Events.dispatch(ActionType.LOGIN, null);
    }

    @Override
    public String getPendingId() {
        return this.pendingId;
    }

    @Override
    public void onNotificationsLoaded(NotificationList notificationList, boolean handlePush, String oldNotifications) {
        this.notificationsLoaded = true;
        if (notificationList != null) {
            LifecycleRegistry.notifyPause();
        }
    }

    @Override
    public void saveLastId(String pushId) {
        this.pendingId = pushId;
        if (!TextUtils.isEmpty(pushId)) {
            this.interactor.saveLastId(pushId);
        }
    }

    @Override
    public void clearEntries() {
        this.interactor.clearEntries();
    }

    @Override
    public boolean handleAction(ActionType type, boolean done) {
        if (type == ActionType.LOGIN) {
            done = true;
            if (!this.notificationsLoaded) {
                this.interactor.loadItemList(true);
            }
            if (!this.appStatusLoaded) {
                this.requestUpdate(false);
            }
            if (!this.interactor.isTokenSent()) {
                this.interactor.fetchPushToken();
            }
        }
        return done;
    }

    @Override
    public void setPendingId(String pendingId) {
        this.pendingId = pendingId;
    }

    @Override
    public void onIntentReceived(Bundle extras, Uri deepLinkUrl, String action) {
        if (extras != null) {
            this.loginRequested = extras.getBoolean("login", false);
        }
        if (deepLinkUrl != null) {
            this.deepLinkUrl = deepLinkUrl.toString();
        }
        this.action = action;
    }

    @Override
    public void start() {
        this.saveLogin();
        UserSession user = this.interactor.getUserData();
        if (user == null) {
            this.interactor.clearCache();
        } else {
            this.view.initLifecycle();
            this.checkPending();
            this.requestUpdate(false);
            this.view.showContent();
            this.applyColors(user);
            this.view.setupMenu();
            this.view.setupUser(user);
            this.checkServices();
            this.handleIntent();
        }
    }

    private void saveLogin() {
        this.interactor.setDoLogin(this.loginRequested);
    }

    private void applyColors(UserSession user) {
        AppUtils.setThemeColors(user.getCompany().getColor(), user.getCompany().getSecondColor(), user.getCompany().getThirdColor());
    }

    @Override
    public void loadSavedCredentials() {
        this.interactor.loadSavedCredentials();
    }

    @Override
    public void startService() {
        this.interactor.startService();
    }

    @Override
    public void errorService(HappyException e) {
        this.view.errorService(e);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override
    public UserSession getUserData() {
        return this.interactor.getUserData();
    }

    @Override
    public void toggleDrawer() {
        this.view.showDrawer();
    }

    @Override
    public void logout() {
        this.interactor.clearSession();
        this.view.onSessionExpired();
    }

    @Override
    public String getAreaId() {
        return this.areaId;
    }

    @Override
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public void setScreen(String screen) {
        this.screen = screen;
    }

    @Override
    public void reloadData() {
        this.interactor.loadItemDetail(true);
    }
}
