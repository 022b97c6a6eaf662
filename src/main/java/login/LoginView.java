package login;

import android.content.Intent;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.login.LoginLinkBinder;
import app.model3.LoginConfig;
import app.model3.UserSession;

import account.AccountRequest;

import authorization.AuthorizationResult;

public interface LoginView {

    int getStatusCode();

    void onSuccessfulLogin(LoginConfig config, int loginType, boolean rememberMe);

    void onUserLoaded(LoginConfig config);

    void showAlert(int code, String title, String message);

    void clearInputs();

    void goNext();

    boolean isChecked();

    void saveCredentials(String password, String username);

    Intent createNextIntent(LoginConfig config);

    void onLogin(UserSession session, String status);
    LoginLinkBinder getNotificationScheduler();

    void startActivityWithIntent(Intent intent);

    Intent createHomeIntent(LoginConfig config);

    boolean isNotificationEnabled();

    void goBack();

    LoginConfig getSelectedUser();

    void errorService(HappyException e);

    void finishLoading();

    void showMessageRes(int msgRes);

    void showLoading();

    void setLayout(int layout);

    void showTitleRes(int titleRes);

    void showTitle(String no_acepto_permisos);

    void showDialog(String title, String message, int image);

    /**
     * The OpenID screen signed the user in: data carries the user name and the access token.
     */
    void handleAuthorizationResult(Intent data);

    /**
     * The OpenID screen failed with this result code.
     */
    void handleAuthorizationFailure(int resultCode);

    /**
     * The login action can't go on: the plain user and password form is shown instead.
     */
    void rejectLogin();

    /**
     * @return the listener that a Google sign-in (LoginRoute or LoginTask) reports to.
     */
    LoginListener getRouteOrigin();

    /**
     * Keeps the Google sign-in just started, whose token completes the login.
     */
    void navigate(LoginRoute route);

    /**
     * Opens the company's OpenID sign-in with this configuration.
     */
    void authorize(AuthorizationResult result);

    /**
     * Logs in with the request's user and password as they are, for this client.
     */
    void openAccount(AccountRequest request, int clientId);

    /**
     * Logs in with the request's user and its encoded password, for this client.
     */
    void showAccountDetail(AccountRequest request, int clientId);

}
