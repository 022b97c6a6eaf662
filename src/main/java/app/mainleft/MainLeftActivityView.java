package app.mainleft;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Decoration;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

import app.model3.AppStatus;
import app.model3.UserSession;
import authorization.AuthorizationResult;

import chat.picker.ChatDraft;

/**
 * Extends LoadingView. MainLeftInteractor talks only to MainLeftView, so nothing here is called
 * from it.
 */
public interface MainLeftActivityView extends LoadingView {

    void applyDecoration(Decoration clientInfo);

    void showUserHeader(UserSession account);

    void showUserCard(UserSession account);

    void showSnackbar();

    void showUserProfile(UserSession account, String clientLogo, boolean isSelectable, boolean clightBackground);

    void showHint(String message);

    void setTab(int tab);

    void showBackButton();

    void hideBackButton();


    void closeScreen();

    void setBadgeCount(boolean isLastIssue, int count);

    void hideFab();

    void showBottomBar();

    void openNotice(String titleResId);

    void showRecordForUser(String allGroups, UserSession account);

    void showNotifications();

    void showCalendar();

    void showRecordCount(String count);

    void showMenuFor(UserSession account);

    void initLifecycle();

    /**
     * MainLeftView declares the same signature, so a class implementing both interfaces provides
     * one method for both.
     */
    void errorService(HappyException cause);

    void onScreenEvent(ChatDraft hrqItem);

    boolean isBiometricAvailable(AppStatus account);

    void showSwipeRefresh();

    /**
     * Goes to the login screen and closes this one (no user can be loaded, or the device is not
     * safe).
     */
    void openLoginScreen();

    void showFilters();

    void openArea(CompanyArea area, boolean showAddButton, boolean coworker, int opening);

    void showAlert(String clientLogo);

    void showEmptyView();

    void hideEmptyView();


    void showWarning(String successMessage);

    /**
     * @return true when push notifications can be registered (Google Play services are usable).
     */
    boolean canRegisterPushToken();

    /**
     * Shows the user's settings in the side menu.
     */
    void showUserSettings(UserSession account);

    /**
     * Applies what the launching intent asks after a logout (reload the user).
     */
    void showOverlay();

    /**
     * Starts the OpenID sign-in again for the signed-in user.
     *
     * @param result the OpenID authorization, passed on to the sign-in screen.
     */
    void openOpenIdLogin(AuthorizationResult result);

    void setRefreshing(boolean b);

    void showNotice(String text);

    void showSessionInfo(UserSession userSession);


    void onGoogleAccount(String idToken, GoogleSignInAccount account);
}
