package app.mainleft;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Decoration;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

import app.model3.AppStatus;
import app.model3.UserSession;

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

    void showSettings(UserSession account);


    void closeScreen();

    void setBadgeCount(boolean isLastIssue, int count);

    void hideFab();

    void showBottomBar();

    void setToolbarTitle(String titleResId);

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

    void hideSwipeRefresh();

    void showFilters();

    void openArea(CompanyArea area, boolean showAddButton, boolean coworker, int opening);

    void showAlert(String clientLogo);

    void showEmptyView();

    void hideEmptyView();


    void showWarning(String successMessage);

    boolean isNetworkAvailable();

    void setRefreshing(boolean b);

    void showNotice(String text);

    void showSessionInfo(UserSession userSession);


    void onGoogleAccount(String idToken, GoogleSignInAccount account);
}
