package authorization;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;

import authdata.ConfigData;

/**
 * Opens the identity provider's sign-in page (AppAuth) for the OpenID sign-in screen and hands the
 * provider's answer back to it through {@link AuthorizationCallback}.
 */
public class AuthIntents {

    private static final int REQUEST_AUTHORIZATION = 7101;
    private static final String FRAGMENT_TAG = AuthIntents.class.getName();

    private final Activity activity;
    private final AuthorizationResult authResult;

    private AuthIntents(Builder builder) {
        this.activity = builder.activity;
        // Started from the user's stored data, the authorization is built from the company's
        // login host, client id and redirect kept there.
        if (builder.authResult == null && builder.configData != null) {
            this.authResult = new AuthorizationResult(null, builder.configData.getClientId(),
                    builder.configData.getLoginHost(), builder.configData.getLoginRedirect(), null, null);
        } else {
            this.authResult = builder.authResult;
        }
    }

    /**
     * Opens the sign-in page once the user's stored data is loaded.
     */
    public void launch() {
        start();
    }

    /**
     * Opens the provider's sign-in page for the authorization. When the provider's configuration
     * is not known yet, it is first fetched from the login host. Without a valid authorization,
     * or when the configuration can't be had, the sign-in is cancelled.
     */
    public void start() {
        AuthorizationCallback callback = activity instanceof AuthorizationCallback ? (AuthorizationCallback) activity : null;
        if (authResult == null || !authResult.isValid() || !(activity instanceof FragmentActivity)) {
            if (callback != null) {
                callback.cancelLogin(null);
            }
            return;
        }
        if (callback != null) {
            callback.showLoading();
        }
        AuthorizationServiceConfiguration configuration = authResult.getServiceConfiguration();
        if (configuration == null) {
            AuthorizationServiceConfiguration.fetchFromIssuer(authResult.getRedirectUri(), this::onConfigurationFetched);
            return;
        }
        openSignInPage(configuration);
    }

    private void onConfigurationFetched(@Nullable AuthorizationServiceConfiguration configuration,
                                        @Nullable AuthorizationException exception) {
        if (configuration == null) {
            if (activity instanceof AuthorizationCallback) {
                ((AuthorizationCallback) activity).cancelLogin(exception);
            }
            return;
        }
        authResult.setAuthorizationResponse(configuration);
        openSignInPage(configuration);
    }

    private void openSignInPage(AuthorizationServiceConfiguration configuration) {
        AuthorizationRequest request = new AuthorizationRequest.Builder(
                configuration,
                String.valueOf(authResult.getClientId()),
                ResponseTypeValues.CODE,
                authResult.getLoginRedirect())
                .setScope(AuthorizationRequest.Scope.OPENID)
                .build();
        AuthorizationService service = new AuthorizationService(activity);
        ResultFragment fragment = new ResultFragment();
        fragment.service = service;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG)
                .commitNow();
        fragment.startActivityForResult(service.getAuthorizationRequestIntent(request), REQUEST_AUTHORIZATION);
    }

    /**
     * Receives the provider page's result and reports it to the screen.
     */
    public static class ResultFragment extends Fragment {

        AuthorizationService service;

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_AUTHORIZATION) {
                return;
            }
            Activity host = getActivity();
            if (host instanceof AuthorizationCallback) {
                AuthorizationCallback callback = (AuthorizationCallback) host;
                callback.hideLoading();
                if (data == null) {
                    if (service != null) {
                        service.dispose();
                    }
                    callback.cancelLogin(null);
                } else {
                    callback.handleAuthResponse(AuthorizationResponse.fromIntent(data),
                            AuthorizationException.fromIntent(data), service);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * Builds an {@link AuthIntents}.
     */
    public static class Builder {

        private Activity activity;
        private View anchor;
        private ConfigData configData;
        private AuthorizationResult authResult;

        public Builder() {
        }

        /**
         * @param anchor the view of the screen the flow belongs to.
         */
        public Builder withConfig(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /**
         * @param activity the sign-in screen; told of the result when it is an AuthorizationCallback.
         */
        public Builder withContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * @param configData the user's stored data.
         */
        public Builder withConfigData(ConfigData configData) {
            this.configData = configData;
            return this;
        }

        /**
         * @param authResult the authorization, with its provider configuration.
         */
        public Builder withAuthResult(AuthorizationResult authResult) {
            this.authResult = authResult;
            return this;
        }

        /**
         * @return the flow started from the user's stored data.
         */
        public AuthIntents buildRequest() {
            return new AuthIntents(this);
        }

        /**
         * @return the flow started from an authorization.
         */
        public AuthIntents buildResult() {
            return new AuthIntents(this);
        }
    }
}
