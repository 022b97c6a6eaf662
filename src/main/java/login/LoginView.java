package login;

import android.content.Intent;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.login.LoginLinkBinder;
import app.model3.LoginConfig;
import app.model3.UserSession;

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

}
