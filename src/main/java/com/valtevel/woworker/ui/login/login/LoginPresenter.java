/*
 * Presenter for the login screen. It reads the launch intent, loads a stored user through
 * LoginLinks and may start an automatic login. Each manual, Google, OpenID or typed attempt
 * becomes a login URL, and the interactor's requestPasswordRecovery sends it. Results come back
 * through the listener methods, which save the session, pick a follow-up action by login type, or
 * show errors. The methods share the mutable credentials, the selected user, the OpenID
 * configuration, the login mode and the request code.
 */
package com.valtevel.woworker.ui.login.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.HashMap;
import java.util.List;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.activities.BaseActivity;
import app.login.LoginLinks;
import app.login.LoginLinkBinder;
import app.model3.LoginConfig;
import app.model3.UserSession;

import account.AccountRequest;

import authorization.AuthorizationResult;

import strings.StringDecoder;

import login.LoginFlowView;
import login.LoginInteractor;
import login.LoginInteractorImpl;
import login.LoginView;

import loginresult.LoginResultListener;
import logintask.LoginTask;

import com.gun0912.tedpermission.PermissionListener;

import com.google.android.gms.tasks.Task;

import com.gun0912.tedpermission.normal.TedPermission;

import session2.LogoutType;

import login.LoginListener;
import login.LoginRoute;

/**
 * Acts as the callback target for the interactor, LoginRoute and LoginTask, which receive this
 * presenter and report back through these interface methods.
 */
public class LoginPresenter implements LoginView, LoginResultListener, LoginListener {

    private static final String LOG_TAG = StringDecoder.decode(-491358602595773L);
    /**
     * The screen, used for context, dialogs, loading feedback and navigation.
     */
    private final LoginFlowView view;
    /**
     * Built from the hosting LoginActivity; it supplies the stored user, the OpenID URL and the
     * intents handed to the view.
     */
    private final LoginLinks helper;
    /**
     * Attached back to this presenter in the constructor, so its results arrive through the
     * listener methods below.
     */
    private final LoginInteractor repository;
    /**
     * Selected user's configuration, replaced by goNext, loginDefault, onUserLoaded and
     * onSuccessfulLogin. requestLogin, openNewUserDialog, openSocialDialog, checkAuthorization and
     * onGoogleSignIn read it without a null check, so they need a user loaded first.
     */
    private LoginConfig userData;
    /**
     * Google route kept so onGoogleSignIn can finish with loginWithToken; it is set by
     * openSocialDialog or navigate.
     */
    private LoginRoute socialLoginTask;
    /**
     * OpenID configuration. While it is non-null, loginDefault takes its client id and sends the
     * password unencoded. rejectLogin and onSuccessfulLogin clear it.
     */
    private AuthorizationResult cookieResult;
    /**
     * Both flags come from intent extras and stop goNext's automatic login. fromSession also makes
     * onLogin clear the stored session, and fromNotification makes it call clearError instead of
     * setButtonState.
     */
    private boolean fromNotification = false;
    private boolean fromSession = false;
    /**
     * Chosen through setLayout: 1 hands the credentials to helper, 3 sends an encoded password, 4
     * sends it unencoded with a pending request, and any other value uses loginDefault.
     */
    private int loginMode = 0;
    /**
     * The last credentials typed or received; onLogin saves these fields, not the values passed to
     * the request.
     */
    private String email = StringDecoder.decode(-488008528104893L);
    private String password = StringDecoder.decode(-488012823072189L);
    private String screenName = StringDecoder.decode(-488017118039485L);
    /**
     * Indexed directly by showTitleRes.
     */
    private final String[] languageAbbreviations;
    /**
     * Set to 101 by requestLogin and to 100 by showTitle, and exposed through getStatusCode.
     * onSuccessfulLogin runs a follow-up action only for result 100.
     */
    private int requestCode = 101;
    /**
     * True after submitLogin and false after showDialog; it is passed on to saveUserSession.
     */
    private boolean hasPendingRequest = false;
    /**
     * Logout reason from the intent; the constructor turns it into an alert.
     */
    private LogoutType loginError = null;

    /**
     * Used by both permission requests. A grant moves the view on through onTermsAccepted, and a
     * denial leaves the screen as it is.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            view.onTermsAccepted();
        }

        @Override
        public void onPermissionDenied(List<String> list) {

        }
    };

    public LoginPresenter(LoginFlowView view, Intent data) {
        this.view = view;
        repository = new LoginInteractorImpl(view.getContext());
        repository.attachView(this);

        // Must run after repository is set, because the session path reads the stored user id. It
        // must also run before goNext, so the flags it sets can stop the automatic login.
        readIntentExtras(data);

        ServerExperiments.getInstace(view.getContext());
        view.showToast3(screenName);

        // Must exist before goNext, which loads the user through it.
        helper = new LoginLinks((LoginActivity) view.getActivity());

        goNext();
        languageAbbreviations = view.getContext().getResources().getStringArray(R.array.abbreviation_language_option);

        //Si se llega por un cierre de sesión con motivo conocido, se avisa con una alerta.
        String forcedAlert = StringDecoder.decode(-488021413006781L);
        String forcedAlertTitle;

        // Only these two logout reasons replace the decoded default, using the same translated
        // text for title and message; the dialog appears only when the text is not empty.
        if (loginError == LogoutType.ERROR_AUTHORIZATION) {
            forcedAlertTitle = StringUtils.translate(StringDecoder.decode(-488025707974077L));
            forcedAlert = forcedAlertTitle;
        } else if (loginError == LogoutType.DELETE_ACCOUNT) {
            forcedAlertTitle = StringUtils.translate(StringDecoder.decode(-488094427450813L));
            forcedAlert = forcedAlertTitle;
        }

        if (!TextUtils.isEmpty(forcedAlert)) {
            String forcedAlertAcceptButtonTitle = StringUtils.translate(StringDecoder.decode(-488218981502397L));
            view.showDialog(forcedAlertAcceptButtonTitle, forcedAlert);
        }
    }

    /**
     * Copies both inputs into the fields and replaces an empty one with a decoded placeholder. It
     * returns the translated error messages joined together, so an empty result means both were
     * filled. Example: empty name and non-empty password give the no-email message plus the
     * decoded separator. Neither argument may be null, since length() is called on both.
     */
    private String validateFields(final String loginName, final String loginPassword) {
        email = loginName;
        password = loginPassword;

        StringBuilder errors = new StringBuilder();
        if (email.length() == 0) {
            String invalidPassword = StringDecoder.decode(-491109494492605L);
            email = invalidPassword;
            String noEmailErrorMessage = StringUtils.translate(StringDecoder.decode(-491113789459901L));
            String blankSpace = StringDecoder.decode(-491208278740413L);

            errors.append(noEmailErrorMessage);
            errors.append(blankSpace);
        }

        if (loginPassword.length() == 0) {
            String invalidPassword = StringDecoder.decode(-491216868675005L);
            String noPasswordErrorMessage = StringUtils.translate(StringDecoder.decode(-491221163642301L));

            password = invalidPassword;
            errors.append(noPasswordErrorMessage);
        }
        return errors.toString();
    }

    /**
     * Only login types 2, 5 and 8 can yield true, and the email field is what gets checked. Types
     * 2 and 5 need a valid email in an allowed domain, because isAuthorizationExpired is false for
     * them. Type 8 is true for an allowed email; otherwise it is true only when not registered or
     * external. Example: type 8, disallowed domain, registered and not external gives false.
     */
    private boolean isCachedSessionValid(final LoginConfig userData) {
        boolean result = false;

        if (userData.getTypeLogin() == 2
                || userData.getTypeLogin() == 5
                || userData.getTypeLogin() == 8) {
            result = true;

            if (AppUtils.isValidEmail(email)) {
                //Es un email
                if (!AppUtils.isAllowedDomain(email, userData.getDomains())) {
                    //Si no puede logear entonces verificar si la sesión anterior ya está expirada.
                    if (!isAuthorizationExpired(userData)) {
                        result = false;
                    }
                }
            } else {
                if (!isAuthorizationExpired(userData)) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * The password goes out as given, and the name and password are also passed to the interactor.
     * The pending flag is set before the request.
     */
    private void submitLogin(final String loginName, final String loginPassword, final int clientId) {
        final String url = UrlBuilder.buildLoginUrl(
                null,
                loginName,
                loginPassword,
                clientId,
                DeviceInfo.getDeviceId(view.getContext()),
                DeviceInfo.getDeviceName(view.getContext())
        );

        hasPendingRequest = true;
        repository.requestPasswordRecovery(url, loginName, loginPassword);
    }

    /**
     * Follow-up for login type 2: it builds a LoginTask around this presenter without keeping it,
     * then shows a decoded toast.
     */
    private void openNewUserDialog() {
        new LoginTask(
                this,
                null,
                userData.getClientApi(),
                StringDecoder.decode(-488863226596797L));
        String message = StringDecoder.decode(-488888996400573L);
        view.showToast(message);
    }

    /**
     * Keys match the types isCachedSessionValid accepts. It is rebuilt on every getAction call, so
     * labels use the current language. The type 8 label also reads userData's platform name.
     */
    private HashMap<Integer, LoginCallback> buildActionMap() {
        final HashMap<Integer, LoginCallback> actions = new HashMap<>();

        actions.put(
                2,
                new LoginCallback(StringUtils.translate(StringDecoder.decode(-489043615223229L)),
                        this::openNewUserDialog));

        actions.put(
                5,
                new LoginCallback(StringUtils.translate(StringDecoder.decode(-489142399471037L)),
                        this::openSocialDialog));

        actions.put(
                8,
                new LoginCallback(AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-489254068620733L)),
                        userData.getLoginPlatformName()),
                        this::checkAuthorization));
        return actions;
    }

    /**
     * The notification extra takes precedence over the session extra. The logout reason is read
     * independently of either one.
     */
    private void readIntentExtras(final Intent data) {
        if (data.getExtras() != null) {
            if (data.hasExtra(StringDecoder.decode(-488253341240765L))) {
                fromNotification = data.getExtras()
                        .getBoolean(StringDecoder.decode(-488304880848317L), false);
                screenName = StringUtils.translate(StringDecoder.decode(-488356420455869L));

            } else if (data.hasExtra(StringDecoder.decode(-488498154376637L))) {
                try {
                    // If parsing fails, the error is only logged and fromSession stays false, so
                    // goNext will still try the automatic login.
                    LoginConfig loginCfg = ProfileParser.parseLoginConfig(repository.getStoredUserId());
                    onUserLoaded(loginCfg);

                    // A stored user of type 2 forces mode 0, which makes executeLogin use
                    // loginDefault.
                    if (loginCfg.getTypeLogin() == 2) {
                        setLayout(0);
                    }
                    fromSession = data.getExtras()
                            .getBoolean(StringDecoder.decode(-488498154376637L), false);
                    screenName = StringUtils.translate(StringDecoder.decode(-488588348689853L));
                } catch (HappyException e) {
                    Logger.logError(
                            StringDecoder.decode(-488648478231997L),
                            StringDecoder.decode(-488712902741437L),
                            e);
                }
            }

            if (data.hasExtra(StringDecoder.decode(-496297814986173L))) {
                // Motivo del cierre de sesión, si viene indicado.
                loginError = (LogoutType) data.getSerializableExtra(StringDecoder.decode(-496297814986173L));
            }
        }
    }

    /**
     * Android 13 and later request three permissions here, against two in the legacy request; both
     * report to permissionListener.
     */
    private void requestPermissionsApi33() {
        ((TedPermission.Builder) TedPermission.create()
                .setPermissionListener(permissionListener)
                .setDeniedMessage(StringUtils.translate(StringDecoder.decode(-490095882210749L)))
                .setDeniedCloseButtonText(StringUtils.translate(StringDecoder.decode(-490160306720189L)))
                .setGotoSettingButtonText(StringUtils.translate(StringDecoder.decode(-490186076523965L)))
                .setPermissions(
                        StringDecoder.decode(-490224731229629L),
                        StringDecoder.decode(-490387939986877L),
                        StringDecoder.decode(-490546853776829L)))
                .check();
    }

    private void requestPermissionsLegacy() {
        ((TedPermission.Builder) TedPermission.create().setPermissionListener(permissionListener)
                .setDeniedMessage(StringUtils.translate(StringDecoder.decode(-489610550906301L)))
                .setDeniedCloseButtonText(StringUtils.translate(StringDecoder.decode(-489674975415741L)))
                .setGotoSettingButtonText(StringUtils.translate(StringDecoder.decode(-489700745219517L)))
                .setPermissions(StringDecoder.decode(-489739399925181L), StringDecoder.decode(-489915493584317L)))
                .check();
    }

    /**
     * Returns null for any login type other than 2, 5 or 8.
     */
    private LoginCallback getAction(final int loginType) {
        final HashMap<Integer, LoginCallback> actionMap = buildActionMap();
        return actionMap.get(loginType);
    }

    private void executeLogin() {
        if (loginMode == 1) {
            helper.onDataReady(email, password, repository.getDataBase());

        } else if (loginMode == 3) {
            // Goes through showDialog, which clears the pending flag.
            showDialog(
                    email,
                    AppUtils.encode(password),
                    userData.getClientId());

        } else if (loginMode == 4) {
            // Unencoded password with a pending request.
            submitLogin(
                    email,
                    password,
                    userData.getClientId());
        } else {
            loginDefault();
        }
    }

    /**
     * With an OpenID configuration, its client id is used and the password, an access token from
     * handleAuthorizationResult, is sent unencoded. Otherwise the user is reloaded from helper,
     * which may set userData to null, and client id 0 is used then, with the password encoded. The
     * pending flag is left unchanged.
     */
    private void loginDefault() {
        final String url;
        if (cookieResult != null) {
            url = UrlBuilder.buildLoginUrl(
                    null,
                    email,
                    password,
                    cookieResult.getClientId(),
                    DeviceInfo.getDeviceId(view.getContext()),
                    DeviceInfo.getDeviceName(view.getContext()));
        } else {
            userData = helper.loadUser(null);

            final int clientId;
            if (userData != null) {
                clientId = userData.getClientId();
            } else {
                clientId = 0;
            }

            url = UrlBuilder.buildLoginUrl(
                    null,
                    email,
                    AppUtils.encode(password),
                    clientId,
                    DeviceInfo.getDeviceId(view.getContext()),
                    DeviceInfo.getDeviceName(view.getContext()));
        }

        repository.requestPasswordRecovery(url, null, null);
    }

    /**
     * Follow-up for login type 5; it keeps the route so the Google result can complete through
     * onGoogleSignIn.
     */
    public void openSocialDialog() {
        socialLoginTask = new LoginRoute(
                this,
                userData.getClientApi(),
                StringDecoder.decode(-488893291367869L));
        view.showToast(StringDecoder.decode(-488919061171645L));
    }

    /**
     * Follow-up for login type 8. An invalid configuration stays stored, so loginDefault keeps
     * using its client id until it is cleared.
     */
    public void checkAuthorization() {
        cookieResult = new AuthorizationResult(
                userData.getClientApi(),
                userData.getClientId(),
                userData.getLoginHost(),
                userData.getLoginRedirect(),
                userData.getLoginUserinfo(),
                helper.getUrl());

        if (cookieResult.isValid()) {
            view.showPolicy(cookieResult);
        }
    }

    /**
     * Signs in with what the OpenID screen returned (read under the keys it writes them): the
     * user name and the access token, sent unencoded with the OpenID client id. A result without
     * data changes nothing.
     */
    @Override
    public void handleAuthorizationResult(Intent data) {
        if (data == null) {
            return;
        }
        email = data.getStringExtra(StringDecoder.decode(-492153171545533L));
        password = data.getStringExtra(StringDecoder.decode(-492196121218493L));
        loginDefault();
    }

    /**
     * Tells the user that the OpenID sign-in failed; the code is shown with the message.
     */
    @Override
    public void handleAuthorizationFailure(int resultCode) {
        view.finishLoading();
        view.showMessage(StringUtils.translate("LOGIN_ERROR") + " (" + resultCode + ")");
    }

    /**
     * Like a login action that is not taken: any OpenID configuration is dropped and the loaded
     * user's plain form is shown.
     */
    @Override
    public void rejectLogin() {
        cookieResult = null;
        if (userData != null) {
            view.navigateWithCallback(userData, null);
        }
    }

    @Override
    public LoginListener getRouteOrigin() {
        return this;
    }

    /**
     * Keeps the route and shows the progress as openSocialDialog does, so that the Google result
     * completes the login.
     */
    @Override
    public void navigate(LoginRoute route) {
        socialLoginTask = route;
        showLoading();
    }

    /**
     * Same as checkAuthorization, with a configuration built by the caller.
     */
    @Override
    public void authorize(AuthorizationResult result) {
        cookieResult = result;
        if (cookieResult.isValid()) {
            view.showPolicy(cookieResult);
        }
    }

    /**
     * Same as login mode 4: the password is sent unencoded and a request is left pending.
     */
    @Override
    public void openAccount(AccountRequest request, int clientId) {
        submitLogin(request.getAccount(), request.getPassword(), clientId);
    }

    /**
     * Same as login mode 3: the password is sent encoded.
     */
    @Override
    public void showAccountDetail(AccountRequest request, int clientId) {
        showDialog(request.getAccount(), AppUtils.encode(request.getPassword()), clientId);
    }

    /**
     * Automatic login at start, with request code 101. goNext calls it only once a user is loaded.
     */
    public void requestLogin() {
        requestCode = 101;

        repository.loginWithCredentials(
                String.valueOf(userData.getClientId()),
                StringDecoder.decode(-489601960971709L),
                StringDecoder.decode(-489606255939005L),
                requestCode,
                helper,
                false);
    }

    @Override
    public void onEmailLogin(String loginName, String loginPassword, String email) {
        this.email = email;
        showDialog(loginName, loginPassword, userData.getClientId());
    }

    @Override
    public void onGoogleSignIn(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in did not succeed, which leads to the
            // branches below.
            final GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            email = account.getEmail();

            // Needs a route stored earlier by openSocialDialog or navigate.
            socialLoginTask.loginWithToken(
                    String.valueOf(userData.getClientId()),
                    account.getIdToken());

        } catch (final ApiException e) {
            // Loading stops for every failure. Status codes not listed below only do this.
            view.finishLoading();

            // Required and cancelled sign-ins quietly create a new route. A failed sign-in shows a
            // dialog and also creates one, and a network error only shows a dialog.
            if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_REQUIRED) {
                new LoginRoute(
                        this,
                        userData.getClientApi(),
                        StringDecoder.decode(-490701472599485L));

            } else if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_FAILED) {
                view.showDialog(
                        StringUtils.translate(StringDecoder.decode(-490731537370557L)),
                        StringUtils.translate(StringDecoder.decode(-490817436716477L)));

                new LoginRoute(
                        this,
                        userData.getClientApi(),
                        StringDecoder.decode(-490950580702653L));

            } else if (e.getStatusCode() ==
                    GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {

                new LoginRoute(
                        this,
                        userData.getClientApi(),
                        StringDecoder.decode(-490980645473725L));

            } else if (e.getStatusCode() ==
                    GoogleSignInStatusCodes.NETWORK_ERROR) {

                view.showDialog(
                        StringUtils.translate(StringDecoder.decode(-491010710244797L)),
                        StringUtils.translate(StringDecoder.decode(-491036480048573L)));
            }
        }
    }

    @Override
    public void clearInputs() {
        // Picks the permission set by platform level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionsApi33();
        } else {
            requestPermissionsLegacy();
        }
    }

    @Override
    public void showTitleRes(int resId) {
        // resId is an index into the language array, not a resource id. For example, 0 selects the
        // first abbreviation, and an index out of range throws.
        String selectedLanguage = languageAbbreviations[resId];
        StringUtils.setLanguage(selectedLanguage);
        view.openSettings();
    }

    @Override
    public void showTitle(String email) {
        this.email = email;

        // 100 lets onSuccessfulLogin run the login type's follow-up action.
        requestCode = 100;
        String loginSlug = StringDecoder.decode(-489026435354045L);
        String loginName = email;

        if (AppUtils.isValidEmail(email)) {
            // Obtenemos el slug de loginName
            int start = loginName.indexOf(StringDecoder.decode(-489030730321341L)) + 1;
            loginSlug = loginName.substring(start);
        }

        String clientId = StringDecoder.decode(-489039320255933L);

        // Without a loaded user, the decoded default client id is sent.
        if (userData != null) {
            clientId = String.valueOf(userData.getClientId());
        }

        repository.loginWithCredentials(
                clientId,
                loginSlug,
                email,
                requestCode,
                helper,
                true);
    }

    @Override
    public void showDialog(final String loginName, final String loginPassword, final int clientId) {
        final String url = UrlBuilder.buildLoginUrl(
                null,
                loginName,
                loginPassword,
                clientId,
                DeviceInfo.getDeviceId(view.getContext()),
                DeviceInfo.getDeviceName(view.getContext())
        );

        hasPendingRequest = false;
        repository.requestPasswordRecovery(url, null, null);
    }

    @Override
    public void onSuccessfulLogin(LoginConfig config, int result, boolean saved) {
        final BaseActivity context = (BaseActivity) view.getActivity();
        // In maintenance mode the activity handles it and nothing here changes.
        final boolean inMaintenance = context.handleMaintenanceMode(
                config.getMode(),
                config.getModeMsg()
        );

        if (!inMaintenance) {
            userData = config;
            view.navigateToUser(config, result);
        } else {
            return;
        }

        // Example: a saved type 5 user with an allowed email and result 100 gets openSocialDialog
        // as its action. With result 101 it gets no action and any OpenID configuration is
        // dropped.
        if (saved) {
            final LoginCallback action;

            if (isCachedSessionValid(config) && result == 100) {
                action = getAction(config.getTypeLogin());
            } else {
                action = null;
                cookieResult = null;
            }

            view.navigateWithCallback(config, action);
        }
    }

    @Override
    public void showAlert(int type, String clientId, String note) {
        final String url = UrlBuilder.buildTypedLoginUrl(
                null,
                clientId,
                AppUtils.encode(note),
                String.valueOf(type),
                DeviceInfo.getDeviceId(view.getContext()),
                DeviceInfo.getDeviceName(view.getContext())
        );

        repository.requestPasswordRecovery(url, null, null);
    }

    @Override
    public void goNext() {
        if (!fromSession) {
            userData = helper.loadUser(null);

            if (userData != null && !fromNotification && !fromSession) {
                requestLogin();
            }
        }
    }

    @Override
    public void saveCredentials(String loginName, String loginPassword) {
        String errorMessages = validateFields(loginName, loginPassword);

        // An empty error string means both fields were filled; executeLogin then follows the
        // current mode.
        if (errorMessages.length() == 0) {
            executeLogin();
        } else {
            String successfulFieldsErrorsMessage = StringUtils.translate(StringDecoder.decode(-488923356138941L))
                    + StringDecoder.decode(-488987780648381L)
                    + StringUtils.translate(StringDecoder.decode(-489000665550269L));

            view.showDialog(successfulFieldsErrorsMessage, errorMessages);
        }
    }

    @Override
    public void onLogin(UserSession session, String tokenId) {
        // With two-factor enabled, only a message naming the session email is shown, and nothing
        // is saved.
        if (session.isTwoFactorEnabled()) {
            String message = AppUtils.formatText(
                    StringUtils.translate(StringDecoder.decode(-489297018293693L)),
                    session.getEmail());

            view.showMessage(message);
        } else {
            if (fromSession) {
                repository.clearSession();
            }

            // If the company lacks the current language, it switches to one resolved from the
            // company.
            if (!session.getCompany().existInLanguages(StringUtils.getLanguage())) {
                StringUtils.setLanguage(StringUtils.resolveLanguage(
                        StringUtils.getLanguage(),
                        session.getCompany()));
            }

            repository.saveUserSession(
                    session,
                    email,
                    password,
                    tokenId,
                    userData,
                    hasPendingRequest);

            view.resetForm();

            if (fromNotification) {
                view.clearError();
            } else {
                view.setButtonState(session.getConfig().getMenuType(), true);
            }
        }
    }

    @Override
    public void startActivityWithIntent(Intent result) {
        final String loginName = result.getStringExtra(StringDecoder.decode(-489378622672317L));
        final String loginPassword = result.getStringExtra(StringDecoder.decode(-489421572345277L));

        if (loginName != null && loginPassword != null) {
            email = loginName;
            password = loginPassword;

            saveCredentials(loginName, loginPassword);
        } else {
            showMessageRes(-1);
        }
    }

    @Override
    public void goBack() {
        // Theme colours change only when the interactor has a stored session.
        final UserSession sessionData = repository.getUserData();
        if (sessionData != null) {
            AppUtils.setThemeColors(
                    sessionData.getCompany().getColor(),
                    sessionData.getCompany().getSecondColor(),
                    sessionData.getCompany().getThirdColor());
        }
    }

    /**
     * True only for login type 8 when the user is not registered or logs in externally.
     */
    private boolean isAuthorizationExpired(final LoginConfig userData) {
        return (userData.getTypeLogin() == 8
                && (!userData.isRegistered() || userData.isLoginExternal()));
    }

    @Override
    public void onLoadingStarted() {
        showLoading();
    }

    @Override
    public void onLoadingFinished() {
        view.finishLoading();
    }

    @Override
    public LoginConfig getSelectedUser() {
        return userData;
    }

    @Override
    public void showLoading() {
        view.showToast(StringDecoder.decode(-489292723326397L));
    }

    @Override
    public void onCredentialError(String tokenId) {
        view.showDialog(StringUtils.translate(StringDecoder.decode(-491332832791997L)), tokenId);
    }

    @Override
    public void showMessageRes(int resId) {
        // Only -1 shows a dialog; every other value is ignored.
        if (resId == -1) {
            String errorAlertTitle = StringUtils.translate(StringDecoder.decode(-489464522018237L));
            String errorMessage = StringUtils.translate(StringDecoder.decode(-489550421364157L));
            view.showDialog(errorAlertTitle, errorMessage);
        }
    }

    @Override
    public void errorService(HappyException ex) {
        view.errorService(ex);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public Activity getContext() {
        return view.getActivity();
    }

    @Override
    public void setLayout(int type) {
        loginMode = type;
    }

    @Override
    public int getStatusCode() {
        return requestCode;
    }

    @Override
    public void onUserLoaded(LoginConfig config) {
        userData = config;
    }

    @Override
    public void onCredentials(String firstName, String tokenId) {
        showDialog(
                firstName,
                tokenId,
                userData.getClientId());
    }

    @Override
    public void onGoogleSignInResult(Task<GoogleSignInAccount> task) {
        onGoogleSignIn(task);
    }

    @Override
    public boolean isChecked() {
        return helper.isEnabled();
    }

    @Override
    public Intent createNextIntent(LoginConfig config) {
        return helper.getForgotIntent(config);
    }

    @Override
    public LoginLinkBinder getNotificationScheduler() {
        return helper;
    }

    @Override
    public Intent createHomeIntent(LoginConfig config) {
        return helper.getRegisterIntent(config);
    }

    @Override
    public boolean isNotificationEnabled() {
        return helper.isLoading();
    }
}
