package authorization;

import android.net.Uri;
import android.text.TextUtils;

import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

import java.io.Serializable;

/**
 * What an OpenID sign-in needs, taken from the company's login config (LoginConfig), and what it
 * has obtained so far: the identity provider's configuration and the token response. It travels
 * between screens as an extra, so the AppAuth objects are kept as their JSON.
 */
public class AuthorizationResult implements Serializable {

    private final String clientApi;
    private final int clientId;
    private final String loginHost;
    private final String loginRedirect;
    private final String loginUserinfo;
    private final String openUrl;
    private String serviceConfigJson;
    private String tokenResponseJson;

    /**
     * @param clientApi     the company's API address.
     * @param clientId      the company's client id.
     * @param loginHost     the identity provider (issuer) address.
     * @param loginRedirect the address the provider sends the user back to.
     * @param loginUserinfo the address that turns an access token into the user's identity; empty
     *                      when the identity is read from the token itself.
     * @param openUrl       the page to open once signed in, may be null.
     */
    public AuthorizationResult(String clientApi, int clientId, String loginHost, String loginRedirect,
                               String loginUserinfo, String openUrl) {
        this.clientApi = clientApi;
        this.clientId = clientId;
        this.loginHost = loginHost;
        this.loginRedirect = loginRedirect;
        this.loginUserinfo = loginUserinfo;
        this.openUrl = openUrl;
    }

    /**
     * @return true when the company has an identity provider and a redirect address.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(loginHost) && !TextUtils.isEmpty(loginRedirect);
    }

    public int getClientId() {
        return clientId;
    }

    /**
     * @return the identity provider, whose configuration is fetched from it.
     */
    public Uri getRedirectUri() {
        return Uri.parse(loginHost);
    }

    /**
     * @return the address the provider sends the user back to.
     */
    public Uri getLoginRedirect() {
        return Uri.parse(loginRedirect);
    }

    /**
     * @return the user-info address, never null; empty when the identity is read from the token.
     */
    public String getServiceUrl() {
        return loginUserinfo != null ? loginUserinfo : "";
    }

    /**
     * @return the sign-in session: the client the user signs in to.
     */
    public AuthConfig getAuthConfig() {
        return new AuthConfig(String.valueOf(clientId));
    }

    /**
     * @return where the user goes once signed in.
     */
    public AuthInfo getAuthInfo() {
        return new AuthInfo(openUrl);
    }

    /**
     * @param configuration the identity provider's configuration.
     */
    public void setAuthorizationResponse(AuthorizationServiceConfiguration configuration) {
        serviceConfigJson = configuration != null ? configuration.toJsonString() : null;
    }

    /**
     * @return the identity provider's configuration, or null before it is known.
     */
    public AuthorizationServiceConfiguration getServiceConfiguration() {
        if (serviceConfigJson == null) {
            return null;
        }
        try {
            return AuthorizationServiceConfiguration.fromJson(serviceConfigJson);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * @param response the token response obtained.
     */
    public void setTokenResponse(TokenResponse response) {
        tokenResponseJson = response != null ? response.jsonSerializeString() : null;
    }

    /**
     * The sign-in session of an authorization.
     */
    public static class AuthConfig implements Serializable {

        private final String sessionId;

        AuthConfig(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getSessionId() {
            return sessionId;
        }
    }

    /**
     * Where the user goes once signed in.
     */
    public static class AuthInfo implements Serializable {

        /** The page's address, may be null. */
        public final String url;

        AuthInfo(String url) {
            this.url = url;
        }
    }
}
