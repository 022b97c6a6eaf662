/*
 * Carries out login, password recovery and session bookkeeping for an attached LoginView, and acts
 * as the callback for each network helper it starts. loginWithCredentials and
 * requestPasswordRecovery show loading and hand a request to FetchListRequest or PreferenceLoader.
 * Their callbacks clear loading and pass results or errors back to the view. saveUserSession and
 * clearSession read and write per-user keys in AppDatabase, plus email and password entries in
 * SecurePrefs. attachView must run before any request, since every callback dereferences view.
 */
package login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import app.login.LoginLinkBinder;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;

import app.api.ProfileService.UserInfoCallback;
import app.api.PreferenceLoader;
import app.api.PreferenceLoader.PreferenceCallback;
import app.api.FetchListRequest;
import app.api.FetchListRequest.FetchListCallback;

import app.data.SecurePrefs;
import app.model3.LoginConfig;
import app.model3.UserSession;

public class LoginInteractorImpl implements LoginInteractor,
        PreferenceCallback,
        UserInfoCallback,
        FetchListCallback {

    private final Context context;
    /**
     * The shared AppDatabase instance is fetched once in the constructor, and all key reads and
     * writes go through it.
     */
    private final AppDatabase database;

    /**
     * Set only by attachView, so it is null until then.
     */
    private LoginView view;

    public LoginInteractorImpl(Context context) {
        this.context = context;
        this.database = AppDatabase.getInstance(context);
    }

    /**
     * Splits list on a decoded separator, which String.split treats as a regular expression, and
     * returns false as soon as an item equals id exactly. For example, items a and b with id b
     * give false. An empty list string splits into one empty item, so any non-empty id counts as
     * absent.
     */
    private boolean isAbsentFromList(String list, String id) {
        String[] items = list.split(StringDecoder.decode(-487712175361469L));
        for (String item : items) {
            if (item.equals(id)) return false;
        }
        return true;
    }

    /**
     * Reads the same two keys that requestPasswordRecovery writes into its Bundle. With extras
     * present, they become a dialog title and an encoded message with image 0; without extras, the
     * error goes through failureCall.
     */
    @Override
    public void onPreferenceFailed(HappyException e, Bundle extras) {
        if (extras != null) {
            String title = extras.getString(StringDecoder.decode(-487720765296061L));
            String message = extras.getString(StringDecoder.decode(-487746535099837L));
            view.showDialog(title, AppUtils.encode(message), 0);
        } else {
            failureCall(e);
        }
    }

    /**
     * Loading always ends here; a null user stops after that, with no further view call.
     */
    @Override
    public void onPreferencesLoaded(UserSession user, String url) {
        view.finishLoading();
        if (user != null) {
            view.onLogin(user, url);
        }
    }

    /**
     * Only a config whose status is 1 reaches the view, after its login URL is replaced by the
     * enterprise name. Any other result only clears loading.
     */
    @Override
    public void onListLoaded(LoginConfig user, int level, LoginLinkBinder scheduler,
                             String enterpriseName, boolean isSuccess) {
        view.finishLoading();
        if (user != null && user.getStatus() == 1) {
            user.setLoginUrl(enterpriseName);
            view.onSuccessfulLogin(user, level, isSuccess);
        }
    }


    /**
     * Returns the login URL that saveUserSession stored for the current user, or a fixed decoded
     * default when getUserData gives null.
     */
    @Override
    public String getStoredUserId() {
        UserSession user = getUserData();
        String storedValue = StringDecoder.decode(-487939808628157L);
        if (user != null) {
            storedValue = database.loadValue(PreferenceKeys.loginUrlKey(user.getId()));
        }
        return storedValue;
    }

    @Override
    public void saveUserSession(UserSession user,
                                String email,
                                String password,
                                String tokenPorFullName,
                                LoginConfig config,
                                boolean isUserRegistered) {
        // Holds the AppUtils-encoded password for SecurePrefs unless the type 4 branch replaces it
        // with the raw value.
        String encryptedPassword = AppUtils.encode(password);

        // With a config, the login URL is saved first and a type branch may delete it again;
        // without a config, any saved URL is removed.
        if (config != null) {
            database.saveValue(PreferenceKeys.loginUrlKey(user.getId()), config.getLoginUrl());

            // Type 4 for a registered user also stores a fixed login-type value under this user's
            // id.
            if (config.getTypeLogin() == 4 && isUserRegistered) {
                database.saveValue(PreferenceKeys.loginTypeKey(user.getId()), StringDecoder.decode(-487484542094781L));
                encryptedPassword = password; // oddly not encoded
            } else if (config.getTypeLogin() == 0 && !TextUtils.isEmpty(password)) {
                database.deleteByKey(PreferenceKeys.loginUrlKey(user.getId()));
            } else if (config.getTypeLogin() == 8) {
                String domain = database.loadValue(PreferenceKeys.domainKey(StringDecoder.decode(-487506016931261L)));
                String ticket = database.loadValue(PreferenceKeys.ticketKey(StringDecoder.decode(-487527491767741L)));

                database.saveValue(PreferenceKeys.domainKey(user.getId()), domain);
                database.saveValue(PreferenceKeys.ticketKey(user.getId()), ticket);

                database.deleteByKey(PreferenceKeys.domainKey(StringDecoder.decode(-487548966604221L)));
                database.deleteByKey(PreferenceKeys.ticketKey(StringDecoder.decode(-487570441440701L)));
            }
        } else {
            database.deleteByKey(PreferenceKeys.loginUrlKey(user.getId()));
        }

        // A fixed prefix plus the user id keys each entry, so every user keeps its own email and
        // password pair.
        SecurePrefs.putStringPref(context, StringDecoder.decode(-487591916277181L) + user.getId(), email);
        SecurePrefs.putStringPref(context, StringDecoder.decode(-487634865950141L) + user.getId(), encryptedPassword);

        // The hash lower-cases only the email, so User with pw and user with pw store the same
        // value.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            database.saveValue(PreferenceKeys.credentialsHashKey(user.getId()),
                    AppUtils.encode(email.toLowerCase() + password));
        }

        database.saveValue(PreferenceKeys.registrationCodeKey(user.getId()), tokenPorFullName);
        // Marks a session as present and makes this user current, which getUserData depends on.
        database.saveValue(PreferenceKeys.sessionFlagKey(), StringDecoder.decode(-487677815623101L));
        database.saveValue(PreferenceKeys.currentUserKey(), user.getId());

        // The list holds every saved id joined by a decoded separator, and an id is appended only
        // when absent. A null or empty list becomes just the id; list a plus id b becomes a,
        // separator, b.
        String currentList = database.loadValue(PreferenceKeys.userListKey());
        String updatedList = currentList;

        if (currentList == null || isAbsentFromList(currentList, user.getId())) {
            updatedList = TextUtils.isEmpty(currentList) ? user.getId() : currentList + StringDecoder.decode(-487703585426877L) + user.getId();
        }

        database.saveValue(PreferenceKeys.userListKey(), updatedList);
    }

    /**
     * Builds the login URL from the credentials plus this device's id and model. This object is
     * the callback, so the result returns through onListLoaded or onListFailed, with levelLogin
     * and the binder passed through.
     */
    @Override
    public void loginWithCredentials(String email,
                                     String password,
                                     String tokenPorFullName,
                                     int levelLogin,
                                     LoginLinkBinder notificationScheduler,
                                     boolean isUserRegistered) {
        view.showLoading();

        String url = UrlBuilder.buildLoginUrl(email, password, tokenPorFullName,
                DeviceInfo.getDeviceId(context),
                DeviceInfo.getDeviceModel(context));

        FetchListRequest.fetchList(url, isUserRegistered, levelLogin, notificationScheduler, this);
    }

    /**
     * PreferenceLoader gets null args unless both extra fields are non-empty.
     */
    @Override
    public void requestPasswordRecovery(String email,
                               String tokenPorFullName,
                               String fingerprintOrLastname) {
        view.showLoading();

        Bundle args = null;
        if (!TextUtils.isEmpty(tokenPorFullName) && !TextUtils.isEmpty(fingerprintOrLastname)) {
            args = new Bundle();
            args.putString(StringDecoder.decode(-487720765296061L), tokenPorFullName);
            args.putString(StringDecoder.decode(-487746535099837L), fingerprintOrLastname);
        }

        PreferenceLoader.loadPreferences(email, args, this);
    }

    /**
     * Removes the user list, the current user and three more fixed keys, and drops the cached
     * UserSession. Per-user entries and SecurePrefs values remain.
     */
    @Override
    public void clearSession() {
        database.deleteByKey(PreferenceKeys.userListKey());
        database.deleteByKey(PreferenceKeys.currentUserKey());
        UserSession.clearInstance();
        database.deleteByKey(StringDecoder.decode(-487785189805501L));
        database.deleteByKey(StringDecoder.decode(-487836729413053L));
        database.deleteByKey(StringDecoder.decode(-487888269020605L));
    }

    @Override
    public void onListFailed(HappyException e) {
        view.finishLoading();
        if (view != null) {
            view.errorService(e);
        }
    }


    @Override
    public void failureCall(HappyException e) {
        view.finishLoading();

        if (view != null) {
            view.errorService(e);
        }
    }

    /**
     * Returns the shared UserSession only while a current user id is stored; an empty or missing
     * id yields null.
     */
    @Override
    public UserSession getUserData() {
        String sessionId = database.loadValue(PreferenceKeys.currentUserKey());
        if (TextUtils.isEmpty(sessionId)) return null;
        return UserSession.getInstance(context);
    }


    /**
     * Status 1 counts as success, as in onListLoaded, and the session's config is reset before the
     * view receives it. Anything else, including null, is reported as a
     * ConnectionServiceException.
     */
    @Override
    public void onUserInfoLoaded(UserSession user, String url) {
        view.finishLoading();
        if (user != null && user.getStatus() == 1) {
            user.resetConfig();
            view.onLogin(user, url);
        } else {
            ConnectionServiceException e = new ConnectionServiceException();
            view.errorService(e);
        }
    }

    @Override
    public void attachView(LoginView loginView) {
        this.view = loginView;
    }

    @Override
    public void onUserInfoFailed(HappyException e) {
        failureCall(e);
    }

    @Override
    public AppDatabase getDataBase() {
        return database;
    }
}
