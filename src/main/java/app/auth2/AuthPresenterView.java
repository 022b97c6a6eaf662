/*
 * Callbacks the interactor invokes with request outcomes, plus entry points the screen calls to
 * restore state, resume the flow and pass an authorization response; AuthPresenter implements both
 * halves.
 */
package app.auth2;

import android.os.Bundle;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenResponse;

import app.model3.UserIdentity;
import authdata.ConfigData;

public interface AuthPresenterView {

    void onUserLoaded(ConfigData configData);

    void onLoginCancelled();

    void showError();

    void onUserInfo(UserIdentity userIdentity);

    void onTokenUpdated(AuthorizationServiceConfiguration tokenResponse);

    void onSuccess(TokenResponse activity);

    void onServiceConfigured(net.openid.appauth.AuthState config);

    void showErrorCode(int code);

    /**
     * Exchanges the authorization code in the response for tokens through the given service.
     */
    void performAuthRequest(net.openid.appauth.AuthorizationResponse request, AuthorizationService service);

    void onAuthorizationResponse(net.openid.appauth.AuthorizationResponse request, AuthorizationException error);

    void restoreState(Bundle savedInstanceState);

    void continueFlow();
}
