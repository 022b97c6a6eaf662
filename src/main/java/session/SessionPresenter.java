/*
 * Decides between the main screen, loading and login in the session flow. checkSession shows the
 * main screen when the model reports an active session and otherwise starts a sync. Category
 * results come back in onSessionResult, which fetches settings again and rechecks the session when
 * the view rejects the response. onTimeout clears the flag, shows login and starts a token
 * refresh.
 */
package session;

import android.os.Handler;

import com.valtevel.woworker.utils.AppLifecycleListener;
import com.valtevel.woworker.utils.AppUtils;

import app.model3.ModeResponse;
import app.model3.UserSession;

public class SessionPresenter implements SessionPresenterView {

    private final SessionModel model;
    private final SessionView view;

    public SessionPresenter(SessionView view) {
        this.view = view;
        this.model = new SessionInteractor(view.getContext());
        this.model.setPresenter(this);
    }

    private void checkSession() {
        if (this.model.isSessionActive()) {
            this.view.showMainScreen();
        } else {
            // When the session is not active, shows loading and starts the background settings
            // sync.
            this.view.showLoading();
            this.model.startSyncTask();
        }
    }

    @Override
    public void onSessionResult(ModeResponse parser) {
        String oldMessage = parser.getModeMessage();
        boolean isValid = this.view.isResponseOk(parser.getMode(), oldMessage);

        // A valid response ends the flow here with no further call.
        if (!isValid) {
            this.model.fetchSettings();
            // Retries at once only when the view allows it and the app is in the foreground;
            // otherwise it waits 1000 ms on the current thread's looper.
            if (this.view.canRetry() && AppLifecycleListener.isInForeground()) {
                AppLifecycleListener.resetState();
                checkSession();
            } else {
                AppLifecycleListener.resetState();
                new Handler().postDelayed(SessionPresenter.this::checkSession, 1000);
            }
        }
    }

    @Override
    public void onTimeout() {
        UserSession session = this.model.getUserData();

        if (session != null) {
            // Theme colours are set from the company before initLayout builds the screen.
            AppUtils.setThemeColors(session.getCompany().getColor(), session.getCompany().getSecondColor(), session.getCompany().getThirdColor());
        }

        this.view.initLayout();

        // Clears the active flag before the refresh, so a later checkSession does not skip to the
        // main screen.
        this.model.markSessionInactive();

        this.view.showLogin();

        this.model.refreshTokenIfNeeded();

        this.model.clearNotifications();
    }

    @Override
    public void onStatusCode(int code) {
        this.view.showErrorCode(code);
    }

    @Override
    public void onSessionEnded() {
        this.view.showMainScreen();
    }
}
