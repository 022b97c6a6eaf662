/*
 * Declares what a login screen must do beyond showing loading: show messages, policies, toasts and
 * service errors, reset its form and button state, and move on with a chosen login configuration,
 * either with a login type or with a callback.
 */
package login;

import com.valtevel.woworker.ui.login.login.LoginCallback;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;
import app.model3.LoginConfig;

import authorization.AuthorizationResult;

/**
 * View for login flow.
 */
public interface LoginFlowView extends LoadingView {
    void showMessage(String message);

    void showPolicy(AuthorizationResult result);

    void showToast3(String responseMessage);

    void errorService(HappyException e);

    void setButtonState(int statusCode, boolean active);

    void resetForm();

    void openSettings();

    void clearError();

    void onTermsAccepted();

    void navigateToUser(LoginConfig config, int loginType);

    void navigateWithCallback(LoginConfig config, LoginCallback callback);
}
