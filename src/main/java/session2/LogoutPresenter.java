/*
 * Ends the current user session and decides what comes next: switching to another stored account,
 * opening the main screen, or wiping local data and opening login. logout first asks SettingLoader
 * for the session's settings. In multi-account mode it shows a progress dialog and continues in
 * onSettingLoaded; otherwise it notifies the server and calls restoreSession at once.
 * restoreSession reloads UserSession for the next stored account and hands it to a LogoutListener
 * activity or opens the main screen. The logoutType field steers that branch and travels as an
 * intent extra. The activity must be a BaseActivity.
 */
package session2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.valtevel.woworker.AndroidApplication;
import com.valtevel.woworker.ui.biometric.BiometricActivity;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.ui.main.navigation.MainLeftActivity;
import com.valtevel.woworker.utils.AppLifecycleListener;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.LogoutRequest;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.api.SettingLoader;
import app.data.SecurePrefs;
import app.data.ServiceResponse;
import app.handlers.ActionHandler;
import app.handlers.ActionHandlerRegistry;
import app.model3.LoginConfig;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import strings.StringDecoder;
import account.AccountRequest;
import security.SecurityChecker;
import login.LoginListener;
import loginresult.LoginResultListener;

public class LogoutPresenter implements LoginResultListener, LoginListener, SettingLoader.SettingCallback {

    private static final String tag = StringDecoder.decode(-496525448252861L);
    private SessionView callback;
    private final AppDatabase preferences;
    private UserSession session;
    private final Activity activity;
    /**
     * Set by logout and read later by restoreSession and the navigation intents; starts as NORMAL.
     */
    private LogoutType logoutType = LogoutType.NORMAL;

    /**
     * Uses the shared UserSession; the second constructor takes a session from the caller instead.
     */
    public LogoutPresenter(final Activity activity) {
        this.activity = activity;
        this.preferences = AppDatabase.getInstance(activity);
        this.session = UserSession.getInstance(activity);
    }

    public LogoutPresenter(final Activity activity, UserSession session) {
        this.activity = activity;
        this.preferences = AppDatabase.getInstance(activity);
        this.session = session;
    }

    /**
     * Drops the token and last-user keys and the in-memory UserSession before writing the secure
     * prefs and navigating, so no session remains when goToLogin runs.
     */
    private void clearLocalData() {
        preferences.deleteByKey(PreferenceKeys.getTokenKey());
        preferences.deleteByKey(PreferenceKeys.getLastUserKey());
        UserSession.clearInstance();
        preferences.deleteByKey(StringDecoder.decode(-496001462242749L));
        SecurePrefs.putStringPref(activity, StringDecoder.decode(-496065886752189L), StringDecoder.decode(-496117426359741L));
        SecurePrefs.putStringPref(activity, StringDecoder.decode(-496121721327037L), StringDecoder.decode(-496173260934589L));
        goToLogin();
    }

    private void notifyServerLogout() {
        LogoutRequest request = new LogoutRequest(activity);
        request.execute();
    }

    /**
     * Only result code 136, and only with a callback set, triggers a login with stored
     * credentials; any other result is ignored.
     */
    private void onBiometricResult(ActivityResult result) {
        if (result.getResultCode() == 136 && callback != null) {
            callback.loginWithStoredCredentials();
        }
    }

    private void launchBiometric() {
        final Intent intent = new Intent(activity, BiometricActivity.class);
        ((BaseActivity) activity).launchActivityForResult(intent, result -> onBiometricResult(result));
    }

    @Override
    public void onSettingFailed(HappyException exception, boolean showLoading) {
        // Acts only when the flag is set and the activity is neither finishing nor destroyed, so a
        // closed screen is left alone.
        if (showLoading && !activity.isFinishing() && !activity.isDestroyed()) {
            ((BaseActivity) activity).dismissProgressDialog();
            showException(exception);
        }
    }

    /**
     * The biometric flag is stored per user, under a prefix plus the session id. The prompt is
     * skipped after an authorization error and while BiometricActivity.isShowing is set, which
     * keeps a second prompt from stacking.
     */
    public void checkBiometric(boolean onErrorAuthorization) {
        final boolean biometricEnabled = SecurePrefs.getBooleanPref(activity, StringDecoder.decode(-241095153225149L) + session.getId());
        if (biometricEnabled && !onErrorAuthorization && !BiometricActivity.isShowing) {
            launchBiometric();
        }
    }

    /**
     * The entry returned on removing userId is taken as the account to switch to;
     * TextUtils.isEmpty treats null and "" alike as no account left, which wipes all preferences
     * and web data and then opens login.
     */
    public void restoreSession(String userId) {
        final String user = preferences.removeFromList(userId);
        if (TextUtils.isEmpty(user)) {
            preferences.clearAll();
            StringUtils.clearWebData(activity.getApplicationContext());
            SecurePrefs.putStringPref(activity, StringDecoder.decode(-496177555901885L), StringDecoder.decode(-496229095509437L));
            SecurePrefs.putStringPref(activity, StringDecoder.decode(-496233390476733L), StringDecoder.decode(-496284930084285L));
            goToLogin();
            return;
        }
        preferences.deleteByValue(userId);
        // Only the first part of the split entry is used as the user key; for example, an entry
        // made of "u2", the separator and "x" saves "u2" as the last user.
        final String[] userSplit = user.split(StringDecoder.decode(-496289225051581L));
        preferences.saveValue(PreferenceKeys.getLastUserKey(), userSplit[0]);
        session = UserSession.reloadInstance(activity);
        if (session != null) {
            // A DELETE_ACCOUNT logout never hands the session to the activity; it goes straight to
            // the main screen.
            if (activity instanceof LogoutListener && logoutType != LogoutType.DELETE_ACCOUNT) {
                ((LogoutListener) activity).onSessionReady(session, logoutType);
            } else {
                goToMainScreen();
            }
        } else {
            // When no session loads for that entry, the type is reset to NORMAL and the same steps
            // run again for that user id.
            logoutType = LogoutType.NORMAL;
            restoreSession(userSplit[0]);
        }
    }

    public void logout(boolean isMultiAccount, LogoutType type) {
        logoutType = type;
        // With no session or activity nothing happens, although logoutType has already been
        // updated.
        if (session != null && activity != null) {
            final String oldSettings = preferences.loadValue(PreferenceKeys.getSettingsKey(session.getId()));
            final String url = UrlBuilder.buildSettingsUrl(session.getSessionId(), oldSettings, DeviceInfo.getDeviceId(activity), DeviceInfo.getAppVersion(activity));
            // The settings request is sent in both modes; only the multi-account mode waits for
            // its reply before ending the session.
            SettingLoader.loadSetting(url, isMultiAccount, this);
            if (isMultiAccount) {
                ((BaseActivity) activity).setProgressMessage(StringUtils.translate(StringDecoder.decode(-495958512569789L)));
                ((BaseActivity) activity).showProgressDialog();
            } else {
                // The single-account path does not wait: the server is notified and the next
                // account restored right away, and onSettingLoaded ignores the later reply because
                // its flag is false.
                notifyServerLogout();
                restoreSession(session.getId());
            }
        }
    }

    public void goToLogin() {
        // Resets the lifecycle tracker, then starts login with the two intent flags and the logout
        // type as an extra before finishing this activity.
        AppLifecycleListener.reset();
        final Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(32768);
        intent.addFlags(268435456);
        intent.putExtra(StringDecoder.decode(-496297814986173L), logoutType);
        activity.startActivity(intent);
        activity.finish();
        // The listener is told only after finish has been requested, and the security check runs
        // last.
        if (activity instanceof LogoutListener) {
            ((LogoutListener) activity).onLogoutComplete();
        }
        SecurityChecker securityChecker = new SecurityChecker(activity);
        securityChecker.check();
    }

    /**
     * Logs out as a single account with ERROR_AUTHORIZATION; sessionState is set to 1 only after
     * logout has already restored or cleared the session.
     */
    public void handleAuthorizationError() {
        logout(false, LogoutType.ERROR_AUTHORIZATION);
        AndroidApplication.sessionState = 1;
    }

    public void goToMainScreen() {
        // Reloads the session so the field matches the shared instance before the main screen
        // opens.
        session = UserSession.reloadInstance(activity);
        final Intent intent = new Intent(activity, MainLeftActivity.class);
        intent.addFlags(32768);
        intent.addFlags(268435456);
        intent.putExtra(StringDecoder.decode(-496349354593725L), true);
        intent.putExtra(StringDecoder.decode(-496400894201277L), logoutType);
        activity.startActivity(intent);
        activity.finish();
    }

    public void checkSession() {
        // Parses the stored login config for the current user; a parse error leaves it null, which
        // skips the credential handler.
        final String response = preferences.loadValue(PreferenceKeys.loginConfigKey(session.getId()));
        LoginConfig loginConfig = null;
        try {
            loginConfig = ProfileParser.parseLoginConfig(response);
        } catch (HappyException e) {
        }
        // Menu index 1 wipes local data and goes to login without calling logout.
        if (session.getSelectedMenuIndex() == 1) {
            clearLocalData();
        } else {
            if (loginConfig != null) {
                final AccountRequest request;
                // A handler is used only when one is registered for the login type; it receives
                // this presenter as listener plus the stored user and password for this session.
                final ActionHandlerRegistry registry = new ActionHandlerRegistry();
                final ActionHandler handler = registry.getHandler(loginConfig.getTypeLogin());
                if (handler != null) {
                    final String user = SecurePrefs.getStringPref(activity, StringDecoder.decode(-487591916277181L) + session.getId());
                    final String password = SecurePrefs.getStringPref(activity, StringDecoder.decode(-487634865950141L) + session.getId());
                    request = new AccountRequest(user, password);
                    handler.handle(this, loginConfig, session, request);
                }
            }
            // Runs for every other menu index, whether or not a handler ran, as a multi-account
            // logout that waits for the settings reply.
            logout(true, LogoutType.NORMAL);
        }
    }

    @Override
    public void onSettingLoaded(ServiceResponse response, boolean isMultiAccount) {
        // Only multi-account replies continue here; a non-ok status just closes the progress
        // dialog and leaves the session as it is.
        if (isMultiAccount && !activity.isFinishing() && !activity.isDestroyed()) {
            ((BaseActivity) activity).dismissProgressDialog();
            if (response.isStatusOk()) {
                notifyServerLogout();
                restoreSession(session.getId());
            }
        }
    }

    private void onRetryConfirmed(DialogInterface di, int i) {
        checkSession();
    }

    /**
     * These listener callbacks and the ones below with empty bodies do nothing in this presenter.
     */
    @Override
    public void onLoadingStarted() {
    }

    @Override
    public void onLoadingFinished() {
    }

    @Override
    public void onEmailLogin(String title, String message, String extra) {
    }

    @Override
    public void onGoogleSignIn(Task<GoogleSignInAccount> googleTask) {
    }

    @Override
    public void onCredentialError(String message) {
    }

    @Override
    public void failureCall(HappyException error) {
        showException(error);
    }

    @Override
    public Activity getContext() {
        return activity;
    }

    /**
     * Delegates to the BaseActivity's exception handling; SettingLoader failures and failureCall
     * both end up here.
     */
    public void showException(HappyException error) {
        ((BaseActivity) activity).handleException(error);
    }

    @Override
    public void onCredentials(String user, String password) {
    }

    @Override
    public void onGoogleSignInResult(Task<GoogleSignInAccount> googleTask) {
    }

    /**
     * Needed for the biometric success path; without it a successful result is dropped.
     */
    public void setCallback(SessionView callback) {
        this.callback = callback;
    }

    /**
     * Replaces the session used by later logout and checkSession calls.
     */
    public void setSession(UserSession userSession) {
        this.session = userSession;
    }

    /**
     * Shows a confirm dialog with translated texts whose listener reruns checkSession.
     */
    public void showSocialLoginDialog() {
        DialogUtils.showConfirmDialog((BaseActivity) activity, StringUtils.translate(StringDecoder.decode(-495735174270397L)), StringUtils.translate(StringDecoder.decode(-495765239041469L)), StringUtils.translate(StringDecoder.decode(-495812483681725L)), StringUtils.translate(StringDecoder.decode(-495842548452797L)), (di, i) -> onRetryConfirmed(di, i));
    }


}
