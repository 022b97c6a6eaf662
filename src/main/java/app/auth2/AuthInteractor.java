/*
 * Carries out the presenter's auth requests against local preferences, the AppAuth library and a
 * service caller, then relays each outcome to the presenter. Each asynchronous call passes this
 * object as its callback, so token results return through onTokenRequestCompleted, issuer
 * discovery through onFetchConfigurationCompleted and server replies through successCall or
 * failureCall. Callbacks and the two load methods do nothing while no presenter is set, so setView
 * must come first.
 */
package app.auth2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.Logger;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import app.model3.UserIdentity;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import authdata.ConfigData;
import com.google.gson.Gson;
import app.api.ServiceCaller;
import strings.StringDecoder;

public class AuthInteractor implements AuthActions, AuthorizationService.TokenResponseCallback, AuthorizationServiceConfiguration.RetrieveConfigurationCallback, ServiceCaller.Listener {

    private AppDatabase preferences;
    private AuthPresenterView presenter;

    public AuthInteractor(Context context) {
        preferences = AppDatabase.getInstance(context);
    }

    @Override
    public void successCall(Object response) {
        if (hasPresenter()) {
            presenter.onUserInfo((UserIdentity) response);
        }
    }

    @Override
    public void loadUserData(String token) {
        if (hasPresenter()) {
            // Reads JSON stored under the config key derived from token and maps it with Gson; the
            // result reaches onUserLoaded unchecked.
            String json = preferences.loadValue(PreferenceKeys.getConfigKey(token));
            ConfigData data = new Gson().fromJson(json, ConfigData.class);
            presenter.onUserLoaded(data);
        }
    }

    @Override
    public void fetchServiceConfig(String url) {
        if (hasPresenter()) {
            // A value under a fixed key wins; only if it is null or empty is the url key read.
            String jsonOld = preferences.loadValue(PreferenceKeys.getKey(StringDecoder.decode(-491465976778173L)));
            String json;

            if (TextUtils.isEmpty(jsonOld)) {
                json = preferences.loadValue(PreferenceKeys.getKey(url));
            } else {
                json = jsonOld;
                preferences.deleteByKey(PreferenceKeys.getKey(StringDecoder.decode(-491487451614653L)));
            }

            net.openid.appauth.AuthState config = null;
            // A deserialization failure is logged and reported through showError, and
            // onServiceConfigured is skipped.
            try {
                config = net.openid.appauth.AuthState.jsonDeserialize(json);
            } catch (Exception exception) {
                Logger.logError(StringDecoder.decode(-491508926451133L) , StringDecoder.decode(-491538991222205L), exception);
                presenter.showError();
                return;
            }

            presenter.onServiceConfigured(config);
        }
    }

    @Override
    public void onTokenRequestCompleted(TokenResponse response, AuthorizationException ex) {
        if (hasPresenter()) {
            // Any AuthorizationException, whatever its cause, is reported as onLoginCancelled.
            if (ex != null) {
                presenter.onLoginCancelled();
            } else {
                presenter.onSuccess(response);
            }
        }
    }

    @Override
    public void saveConfiguration(net.openid.appauth.AuthState state, String url) {
        String serviceUrl = StringDecoder.decode(-491423027105213L);

        // A null or empty url is replaced by a fixed service url before the key is derived.
        if (TextUtils.isEmpty(url)) {
            url = serviceUrl;
        }
        preferences.saveValue(PreferenceKeys.getKey(url), state.jsonSerializeString());
    }

    @Override
    public void requestAccessToken(net.openid.appauth.AuthorizationResponse request, AuthorizationService service) {
        // createTokenExchangeRequest builds the code-for-token request from the response; its
        // result comes back through onTokenRequestCompleted.
        service.performTokenRequest(request.createTokenExchangeRequest(),this);
    }

    @Override
    public void failureCall(HappyException exception) {
        if (presenter != null) {
            presenter.showError();
        }
    }

    @Override
    public void onFetchConfigurationCompleted(AuthorizationServiceConfiguration response, AuthorizationException ex) {
        if (hasPresenter()) {
            if (response != null) {
                presenter.onTokenUpdated(response);
            } else {
                presenter.showErrorCode(1);
            }
        }
    }

    private boolean hasPresenter() {
        return presenter != null;
    }

    @Override
    public void saveValue(String value) {
        // The argument is the stored value, not the key: it is written under a config key built
        // from a fixed name.
        preferences.saveValue(PreferenceKeys.getConfigKey(StringDecoder.decode(-491444501941693L)), value);
    }

    @Override
    public void setView(AuthPresenterView view) {
        presenter = view;
    }

    @Override
    public void handleRedirect(Uri uri) {
        // The uri is the issuer whose discovery document AppAuth fetches; the outcome arrives in
        // onFetchConfigurationCompleted.
        AuthorizationServiceConfiguration.fetchFromIssuer(uri, this);
    }

    @Override
    public void postToServer(String url, String resource) {
        // The resource is appended to a fixed prefix; the reply is parsed as UserIdentity, which
        // successCall relies on when casting.
        ServiceCaller.call(url, StringDecoder.decode(-491710789914045L) + resource, UserIdentity.class, this);
    }

    @Override
    public void performTokenExchange (TokenRequest params, ClientAuthentication authentication, AuthorizationService service) {
        service.performTokenRequest(params, authentication, this);
    }


}
