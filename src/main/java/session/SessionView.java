/*
 * Screen side of the session flow; isResponseOk and canRetry decide whether SessionPresenter
 * checks the session again.
 */
package session;

import app.mvp.LoadingView;

public interface SessionView extends LoadingView {

    void initLayout();

    void showLoading();

    void showMainScreen();

    void showLogin();

    boolean canRetry();

    boolean isResponseOk(int mode, String oldVersion);

    void showErrorCode(int code);
}
