package app.auth2;

import android.os.Bundle;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.g_2;
import net.openid.appauth.h_2;
import net.openid.appauth.q_2;

import app.model3.UserIdentity;
import authdata.ConfigData;

/**
 * Results the interactor delivers and flow entry points the screen calls. Results arrive only
 * after setView, because the interactor drops them without a presenter.
 */
public interface AuthPresenterView {

    void onUserLoaded(ConfigData configData);

    void onLoginCancelled();

    void showError();

    void onUserInfo(UserIdentity userIdentity);

    void onTokenUpdated(h_2 tokenResponse);

    void onSuccess(q_2 activity);

    void onServiceConfigured(net.openid.appauth.c_2 config);

    void showErrorCode(int code);

    void performAuthRequest(net.openid.appauth.f_2 request, g_2 service);

    void onAuthorizationResponse(net.openid.appauth.f_2 request, AuthorizationException error);

    void restoreState(Bundle savedInstanceState);

    void continueFlow();
}
