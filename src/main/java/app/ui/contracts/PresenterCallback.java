/*
 * Attaches a LoadingView and receives request results with their LoginConfig, service constant and
 * tag.
 */
package app.ui.contracts;

import app.model3.LoginConfig;

public interface PresenterCallback {
    void attachView(LoadingView view);
    void onRequestResult(LoginConfig loginConfig, String callBackResponse, String serviceConstant, String tag);
}
