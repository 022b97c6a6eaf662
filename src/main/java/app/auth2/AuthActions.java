/*
 * Declares what the presenter asks of its interactor: reading and persisting auth state and
 * values, running token requests and issuer discovery, and posting a token to a server; results
 * return through the view passed to setView.
 */
package app.auth2;

import android.net.Uri;

import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenRequest;

public interface AuthActions {

    void loadUserData(String parsedToken);

    void fetchServiceConfig(String url);

    void saveValue(String key);

    void requestAccessToken(net.openid.appauth.AuthorizationResponse request, AuthorizationService service);

    void postToServer(String url, String body);

    void performTokenExchange(TokenRequest request, ClientAuthentication clientAuth, AuthorizationService service);

    void saveConfiguration(net.openid.appauth.AuthState state, String sessionId);

    void handleRedirect(Uri redirectData);

    void setView(AuthPresenterView view);

}
