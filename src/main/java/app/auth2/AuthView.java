/*
 * Screen operations the presenter drives: show user data or failures, save an authorization
 * result, and open the auth page.
 */
package app.auth2;

import app.mvp.LoadingView;
import authorization.AuthorizationResult;
import authdata.ConfigData;

public interface AuthView extends LoadingView {

    void showUser(ConfigData configData);

    void onCancelled();

    void showErrorDialog(int config);

    void saveConfig(AuthorizationResult responseResult);

    void openAuthPage(String user, String url);

    void showFailure(int code);

}
