package app.main;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.AppStatus;
import app.model3.UserSession;
import app.mvp.LoadingView;

import authorization.AuthorizationResult;

/**
 * Screen operations that the presenter drives. getContext and getActivity come from LoadingView.
 */
public interface MainNavigationView extends LoadingView {
    void openUrl(String url);

    void initLifecycle();

    void setupMenu();

    void setupAppStatus(AppStatus status);

    void showSecurityWarning();

    void showContent();

    boolean shouldFetchPushToken();

    void showLoading();

    void showHomeScreen();

    void openSharedContent(String action);

    void onSessionExpired();

    void setupUser(UserSession user);

    void errorService(HappyException e);

    /**
     * Shows the side menu (the presenter's toggleDrawer).
     */
    void showDrawer();

    /**
     * Opens the side menu from the toolbar, through the presenter.
     */
    void openMenu();

    /**
     * Asks the user to confirm signing out.
     */
    void showLogoutDialog();

    /**
     * The notifications were loaded.
     */
    void onNotificationsLoaded();

    /**
     * @return whether the screen may use the network now.
     */
    boolean isNetworkAvailable();

    /**
     * Returns from the media picker: the status bar takes the theme's colour again.
     */
    void openMediaPicker();

    /**
     * The list shown reached its end.
     */
    void onScrollEnd();

    /**
     * The screen came back to the foreground.
     */
    void onResume2();

    /**
     * An OpenID sign-in is asked for.
     */
    void onAuthRequest(AuthorizationResult params);

    /**
     * The list shown was updated.
     */
    void onListUpdated();
}
