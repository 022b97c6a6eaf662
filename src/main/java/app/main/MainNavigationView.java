package app.main;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.AppStatus;
import app.model3.UserSession;
import app.mvp.LoadingView;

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
}
