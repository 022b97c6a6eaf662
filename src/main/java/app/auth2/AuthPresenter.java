/*
 * Drives a login flow whose step continueFlow picks from state restored by restoreState: step 1
 * runs issuer discovery for the saved authorization result, step 2 shows stored user data, and
 * step 3 loads the persisted AppAuth state and either refreshes its token or uses it. Requests go
 * through the interactor, whose callbacks land back here, and flowStep records which step began so
 * onSuccess and onUserInfo know whether to check the credential and open the auth page. Failures
 * reach the view as codes: 1 when no result is restored, 2 for other errors, 3 for a missing
 * credential and 4 for a missing access token.
 */
package app.auth2;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Objects;

import api.parser.Logger;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import app.model3.UserIdentity;
import authorization.AuthorizationResult;
import authdata.ConfigData;
import com.valtevel.woworker.utils.AppUtils;
import strings.StringDecoder;

public class AuthPresenter implements AuthPresenterView {

    private final AuthView view;
    private final AuthActions interactor;
    /**
     * Restored by restoreState; onUserInfo, onSuccess and onServiceConfigured dereference it
     * without a check, so it must be present before their callbacks arrive.
     */
    private AuthorizationResult config;

    private net.openid.appauth.AuthState authState;

    private int flowStep;
    private final int stepTwo = 2;
    private final int stepThree = 3;
    /**
     * Set only by restoreState; -1 when absent, which like any value but 1 or 2 makes continueFlow
     * run step 3.
     */
    private int nextAction = -1;
    /**
     * Key the interactor stores and loads state under; restoreState falls back to a fixed default.
     */
    private String pendingUrl = StringDecoder.decode(-491745149652413L);

    public AuthPresenter(AuthView view) {
        this.view = view;
        // The interactor reports only after setView, so the link is made here before any request
        // starts.
        interactor = new AuthInteractor(view.getContext());
        interactor.setView(this);
    }

    /**
     * Employee number wins over sub; null when both are empty; identity must be non-null.
     */
    private String pickCredential(UserIdentity identity) {
        if (!TextUtils.isEmpty(identity.getEmployeeNumber())) {
            return identity.getEmployeeNumber();
        } else if (!TextUtils.isEmpty(identity.getSub())) {
            return identity.getSub();
        }
        return null;
    }

    @Override
    public void continueFlow() {
        if (nextAction == 1) {
            requestSession();
        } else if (nextAction == stepTwo) {
            loginWithSession(pendingUrl);
        } else {
            loginWithToken(pendingUrl);
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        nextAction = savedInstanceState.getInt(StringDecoder.decode(-491749444619709L), -1);
        config = (AuthorizationResult) savedInstanceState.getSerializable(StringDecoder.decode(-491770919456189L));
        pendingUrl = savedInstanceState.getString(StringDecoder.decode(-491839638932925L), StringDecoder.decode(-491873998671293L));
    }

    @Override
    public void onTokenUpdated(AuthorizationServiceConfiguration tokenResponse) {
        // Attaches the discovered configuration to the restored result for the view to save;
        // without a result it is dropped.
        if (config != null) {
            config.setAuthorizationResponse(tokenResponse);
            view.saveConfig(config);
        }
    }

    @Override
    public void onUserInfo(UserIdentity userIdentity) {

        // Step 1 needs a credential and records the session id before opening the page; step 3
        // opens it even with a null credential; step 2 ignores the reply.
        if (flowStep == 1) {
            String username = pickCredential(userIdentity);
            if (username != null) {
                interactor.saveValue(config.getAuthConfig().getSessionId());
                view.openAuthPage(username, config.getAuthInfo().url);
            } else {
                view.showFailure(3);
            }
        } else if (flowStep == stepThree) {
            String username = pickCredential(userIdentity);
            view.openAuthPage(username, config.getAuthInfo().url);
        }
    }

    @Override
    public void onLoginCancelled() {
        view.onCancelled();
    }

    @Override
    public void onSuccess(TokenResponse activity) {
        Logger.debug(
                StringDecoder.decode(-491878293638589L),
                StringDecoder.decode(-491912653376957L)
        );
        // Without an access token failure 4 is shown and nothing is persisted.
        if (activity.accessToken != null) {
            applyAuthResponse(activity);

            // An empty service url means the identity is parsed from activity.accessToken. Otherwise that
            // value is posted to the server, and the identity returns through onUserInfo.
            if (config.getServiceUrl().isEmpty()) {
                if (flowStep == 1) {

                    config.setTokenResponse(activity);
                    UserIdentity userIdentity = AppUtils.parseIdentity(activity.accessToken);
                    String username = pickCredential(userIdentity);
                    if (username != null) {
                        interactor.saveValue(config.getAuthConfig().getSessionId());
                        // Unlike onUserInfo, the page gets the access token here rather than
                        // config.getAuthInfo().url.
                        view.openAuthPage(username, activity.accessToken);
                    } else {
                        view.showFailure(3);
                    }

                } else if (flowStep == stepThree) {
                    UserIdentity userIdentity = AppUtils.parseIdentity(activity.accessToken);
                    String username = pickCredential(userIdentity);
                    view.openAuthPage(username, activity.accessToken);
                }
            } else {

                config.setTokenResponse(activity);
                interactor.postToServer(config.getServiceUrl(), activity.accessToken);

            }
        } else {
            view.showFailure(4);
        }
    }

    @Override
    public void onServiceConfigured(net.openid.appauth.AuthState config) {
        this.authState = config;
        // When getNeedsTokenRefresh() holds, a token exchange starts and its result arrives in onTokenUpdated.
        // Otherwise the stored state is used directly.
        if (authState.getNeedsTokenRefresh()) {

            AuthorizationService authService = new AuthorizationService(view.getContext());

            ClientAuthentication clientAuth = null;
            TokenRequest request = null;
            try {
                // If either call throws, failure 2 is shown and the exchange below is skipped
                // because a value stays null.
                clientAuth = config.getClientAuthentication();
                request = config.createTokenRefreshRequest();
            } catch (Exception e) {
                showError();
            }

            if (clientAuth != null && request != null) {
                // The exchange result returns through onTokenRequestCompleted, reaching onSuccess
                // or onLoginCancelled.
                interactor.performTokenExchange(request, clientAuth, authService);
            }

        } else {

            // Here config is the AuthState parameter and this.config the restored authorization
            // result, which must be non-null.
            if (this.config.getServiceUrl().isEmpty()) {
                String idToken = config.getAccessToken();
                // A null access token throws here instead of reaching parseIdentity.
                Objects.requireNonNull(idToken);
                UserIdentity userIdentity = AppUtils.parseIdentity(idToken);

                String username = pickCredential(userIdentity);
                view.openAuthPage(username, config.getAccessToken());
            } else {

                this.config.setTokenResponse(config.getLastTokenResponse());
                interactor.postToServer(this.config.getServiceUrl(), config.getAccessToken());

            }
        }
    }

    @Override
    public void onAuthorizationResponse(net.openid.appauth.AuthorizationResponse request, AuthorizationException error) {
        // Persists the new state under pendingUrl, replacing any state saved earlier for that key.
        authState = new net.openid.appauth.AuthState(request, error);

        interactor.saveConfiguration(authState, pendingUrl);
    }

    public void requestSession() {
        flowStep = 1;
        // Without a restored result there is no uri for discovery, so failure 1 is shown.
        if (!Objects.isNull(config)) {
            interactor.handleRedirect(config.getRedirectUri());
        } else {
            view.showFailure(1);
        }
    }

    public void loginWithSession(String url) {
        flowStep = stepTwo;
        interactor.loadUserData(url);
    }

    public void loginWithToken(String jsonToken) {
        flowStep = stepThree;
        interactor.fetchServiceConfig(jsonToken);
    }

    public void applyAuthResponse(TokenResponse response) {
        if (authState != null) {
            authState.update(response, null);
            interactor.saveConfiguration(authState, pendingUrl);
        }
    }

    @Override
    public void performAuthRequest(net.openid.appauth.AuthorizationResponse request, AuthorizationService service) {
        interactor.requestAccessToken(request, service);
    }

    @Override
    public void showError() {
        view.showFailure(2);
    }

    @Override
    public void onUserLoaded(ConfigData configData) {
        view.showUser(configData);
    }

    @Override
    public void showErrorCode(int code) {
        view.showErrorDialog(code);
    }
}
