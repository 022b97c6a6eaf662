package app.auth2;

import android.net.Uri;

import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.g_2;
import net.openid.appauth.p_2;

/**
 * Work the auth presenter delegates: stored config and state, token requests, redirect handling
 * and the server post.
 */
public interface AuthActions {

    void loadUserData(String parsedToken);

    void fetchServiceConfig(String url);

    void saveValue(String key);

    void requestAccessToken(net.openid.appauth.f_2 request, g_2 service);

    void postToServer(String url, String body);

    void performTokenExchange(p_2 request, ClientAuthentication clientAuth, g_2 service);

    void saveConfiguration(net.openid.appauth.c_2 state, String sessionId);

    void handleRedirect(Uri redirectData);

    void setView(AuthPresenterView view);

}
