/*
 * Does the main screen's background work. It builds URLs with UrlBuilder from the stored session
 * id and the device id and model, starts loaders with itself as the callback, and caches results
 * in AppDatabase under keys that include the user id. Most callbacks pass results on only while a
 * MainView is set. A Firebase Messaging token is compared with the stored current and old tokens
 * and sent with the push categories; onTokenSent then stores the pair and sets tokenSent. The
 * SecurePrefs flag "do_login" must be true before token fetching or list loading runs.
 */
package app.main;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.utils.exceptions.AuthorizationException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;
import app.api.FcmTokenRequest;
import app.api.ItemDetailLoader;
import app.api.ItemListLoader;
import app.api.PreferenceLoader;
import app.data.SecurePrefs;
import app.model3.AppStatus;
import app.model3.NotificationList;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;

import account.AccountRequest;

import session2.LogoutPresenter;

import java.util.ArrayList;
import java.util.StringTokenizer;

import strings.StringDecoder;

public class MainMessengerInteractor implements MainInteractor,
        ItemDetailLoader.ItemDetailCallback,
        ItemListLoader.ItemListCallback,
        FcmTokenRequest.FcmTokenCallback,
        PreferenceLoader.PreferenceCallback {

    private final Context context;
    /**
     * Per-user values are stored under PreferenceKeys built from the session's user id, so the
     * same kind of value is kept separately for each user.
     */
    private final AppDatabase preferences;
    /**
     * Built by casting the context to BaseActivity, so this class must be created with an activity
     * context or the cast throws. clearCache and startService delegate to it.
     */
    private final LogoutPresenter tokenService;
    /**
     * Set only by onTokenSent and never reset in this class; MainPresenter reads it to skip
     * another token fetch after a login.
     */
    private boolean tokenSent = false;
    /**
     * Receives results; null until setView is called, and the callbacks that check it drop their
     * results while it is null.
     */
    private MainView view;

    public MainMessengerInteractor(Context context) {
        this.context = context;
        this.preferences = AppDatabase.getInstance(context);
        this.tokenService = new LogoutPresenter((BaseActivity) context);
    }

    /**
     * Splits the stored categories string on '-'; a null or empty value gives an empty list. For
     * example "a-b" gives [a, b], and because StringTokenizer skips empty tokens, "a--b" also
     * gives [a, b].
     */
    private ArrayList<String> getPushCategories() {
        ArrayList<String> list = new ArrayList<>();
        String pushCsv = this.preferences.loadValue(PreferenceKeys.pushCategoriesKey());
        if (!TextUtils.isEmpty(pushCsv)) {
            StringTokenizer tokenizer = new StringTokenizer(pushCsv, "-");
            while (tokenizer.hasMoreTokens()) {
                list.add(tokenizer.nextToken());
            }
        }
        return list;
    }

    /**
     * Runs when the FCM getToken task completes. A failed task is only logged, so nothing is sent
     * and tokenSent stays false.
     */
    private void onTokenFetched(UserSession userSession, Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("MainMessengerInteractor", "Fetching FCM registration token failed", task.getException());
        } else {
            String requestedToken = task.getResult();
            String currentToken = this.preferences.loadValue(PreferenceKeys.currentTokenKey(userSession.getId()));
            String oldToken = this.preferences.loadValue(PreferenceKeys.oldTokenKey(userSession.getId()));
            // A missing old token becomes an empty string, so UrlBuilder is given "" rather than
            // null.
            oldToken = oldToken == null ? "" : oldToken;
            String oldTokenToSend;
            String newTokenToSend;
            // A changed token reports the stored one as old; an unchanged one keeps the stored pair
            if (!requestedToken.equals(currentToken)) {
                newTokenToSend = requestedToken;
                // Example: stored current "A" and fetched "B" sends new "B" and old "A"; with no
                // stored current token, the stored old token, or "", is sent as old.
                oldTokenToSend = currentToken != null ? currentToken : oldToken;
            } else {
                newTokenToSend = currentToken;
                oldTokenToSend = oldToken;
            }
            String deviceId = DeviceInfo.getDeviceId(context);
            String deviceModel = DeviceInfo.getDeviceModel(context);
            // Push counts as enabled whenever PUSH_ENABLED has any stored value, whatever that
            // value is.
            boolean pushEnabled = this.preferences.loadValue("PUSH_ENABLED") != null;
            ArrayList<String> categories = this.getPushCategories();
            String pushUrl = UrlBuilder.pushTokenUrl(userSession.getSessionId(), oldTokenToSend, newTokenToSend, pushEnabled, categories, deviceId, deviceModel);
            // The bundle carries the exact pair that was sent, so onTokenSent can store that same
            // pair once the request succeeds.
            Bundle bundle = new Bundle();
            bundle.putString("current_token", newTokenToSend);
            bundle.putString("old_token", oldTokenToSend);
            FcmTokenRequest.send(pushUrl, bundle, this);
        }
    }

    @Override
    public void onPreferenceFailed(HappyException e, Bundle params) {
        MainView view = this.view;
        if (view != null) {
            if (e instanceof ConnectionServiceException) {
                view.onUserLoaded(null, "", "");
                this.view.errorService(e);
            } else {
                view.errorService(new AuthorizationException());
            }
            this.view.finishLoading();
        }
    }

    @Override
    public void onPreferencesLoaded(UserSession user, String path) {
        MainView view = this.view;
        if (view != null) {
            view.finishLoading();
            UserSession session = this.getUserData();
            if (session != null) {
                String sessionId = this.preferences.loadValue(PreferenceKeys.userSessionKey(session.getId()));
                this.view.onUserLoaded(user, path, sessionId);
            }
        }
    }

    @Override
    public void onDetailLoaded(AppStatus status, Bundle params, String jsonValue) {
        if (this.view != null) {
            boolean forceReplace = params.getBoolean("biometric");
            this.view.onSessionLoaded(status, forceReplace);

            UserSession user = this.getUserData();
            if (user != null) {
                this.preferences.saveValue(PreferenceKeys.detailKey(user.getId()), jsonValue);
            }
        }
    }

    @Override
    public void onItemListLoaded(NotificationList list, String jsonValue, Bundle params) {
        String oldNotifications;
        if (this.view != null) {
            boolean handlePush = false;
            if (params != null) {
                handlePush = params.getBoolean("update_cache", false);
            }
            UserSession session;
            if (list != null && (session = this.getUserData()) != null) {
                oldNotifications = this.preferences.loadValue(PreferenceKeys.itemListKey(session.getId(), 1));
                if (list.getStatus() == 1) {
                    this.preferences.saveValue(PreferenceKeys.itemListKey(session.getId(), 1), jsonValue);
                }
            } else {
                oldNotifications = "";
            }
            this.view.onNotificationsLoaded(list, handlePush, oldNotifications);
        }
    }

    @Override
    public void onDetailFailed(HappyException e) {
        String deltaTime = String.valueOf(System.currentTimeMillis() - 3600000L);
        UserSession session = this.getUserData();
        if (session != null) {
            this.preferences.saveValue(PreferenceKeys.lastCheckKey(session.getId()), deltaTime);
        }

        MainView view = this.view;
        if (view != null) {
            view.onSessionLoaded(null, false);
        }
    }

    @Override
    public void failureCall(HappyException e) {
        MainView view = this.view;
        if (view != null) {
            view.errorService(e);
            this.view.finishLoading();
        }
    }

    @Override
    public boolean useFingerprint() {
        UserSession session = this.getUserData();
        return session != null ? SecurePrefs.getBooleanPref(this.context, strings.StringDecoder.decode(-241095153225149L) + session.getId()) : false;
    }

    @Override
    public UserSession replaceSession(UserSession session, String sessionId) {
        UserSession replaced = UserSession.replaceSession(this.preferences, session);
        this.preferences.saveValue(PreferenceKeys.userSessionKey(replaced.getId()), sessionId);
        return replaced;
    }

    @Override
    public void clearEntries() {
        this.preferences.rebuildTables();
        SecurePrefs.putIntPref(this.context, "entries", 0);
    }

    @Override
    public void loadSavedCredentials() {
        UserSession session = this.getUserData();
        if (session != null) {
            String mail = SecurePrefs.getStringPref(this.context, strings.StringDecoder.decode(-487591916277181L) + session.getId());
            String pass = SecurePrefs.getStringPref(this.context, strings.StringDecoder.decode(-487634865950141L) + session.getId());
            String deviceId = DeviceInfo.getDeviceId(this.context);
            String deviceModel = DeviceInfo.getDeviceModel(this.context);
            String loginUrl = UrlBuilder.buildLoginUrl(session.getSessionId(), mail, pass, null, deviceId, deviceModel);
            this.sendRequest(loginUrl);
        }
    }

    @Override
    public boolean shouldCleanCache() {
        String version = this.preferences.loadValue(PreferenceKeys.cleanCacheKey());
        return ServerExperiments.getInstace(this.context).getCleanCache(version);
    }

    @Override
    public void updateAccount(AccountRequest request, int tag) {
        UserSession session = this.getUserData();
        if (session != null) {
            String deviceId = DeviceInfo.getDeviceId(this.context);
            String deviceModel = DeviceInfo.getDeviceModel(this.context);
            String url = UrlBuilder.buildLoginUrl(session.getSessionId(), request.getAccount(), request.getPassword(), tag, deviceId, deviceModel);
            this.sendRequest(url);
        }
    }

    @Override
    public void saveLastId(String id) {
        UserSession session = this.getUserData();
        if (session != null) {
            this.preferences.saveValue(PreferenceKeys.lastIdKey(session.getId()), id);
        }
    }

    @Override
    public void clearSession() {
        this.preferences.clearAll();
        SecurePrefs.putStringPref(this.context, "mail_client", "");
        SecurePrefs.putStringPref(this.context, "pass_client", "");
        SecurePrefs.putIntPref(this.context, "entries", 0);
    }

    @Override
    public void loadItemDetail(boolean forceReplace) {
        UserSession session = this.getUserData();
        if (session != null) {
            this.preferences.saveValue(PreferenceKeys.lastCheckKey(session.getId()), String.valueOf(System.currentTimeMillis()));
            // A value stored under the user id is sent along in the detail URL.
            String encrypted = this.preferences.getByKey(session.getId());
            String deviceId = DeviceInfo.getDeviceId(this.context);
            String deviceModel = DeviceInfo.getDeviceModel(this.context);
            String url = UrlBuilder.buildItemDetailUrl(session.getSessionId(), encrypted, deviceId, deviceModel);
            Bundle bundle = new Bundle();
            bundle.putBoolean("biometric", forceReplace);
            ItemDetailLoader.loadItemDetail(url, bundle, this);
        }
    }

    @Override
    public void fetchPushToken() {
        UserSession session = this.getUserData();
        if (session != null && SecurePrefs.getBooleanPref(this.context, "do_login")) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(token -> this.onTokenFetched(session, token));
        }
    }

    @Override
    public void loadItemList(boolean shouldUpdateCache) {
        UserSession session = this.getUserData();
        if (session != null && this.isLoginPending()) {
            String deviceId = DeviceInfo.getDeviceId(this.context);
            String deviceModel = DeviceInfo.getDeviceModel(this.context);
            String listUrl = UrlBuilder.notificationListUrl(session.getSessionId(), 1, deviceId, deviceModel);
            Bundle bundle = new Bundle();
            bundle.putBoolean("update_cache", shouldUpdateCache);
            ItemListLoader.loadItemList(listUrl, bundle, this);
        }
    }

    @Override
    public void clearCache() {
        String key = this.preferences.loadValue(PreferenceKeys.cleanCacheKey());
        this.tokenService.restoreSession(key);
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(this.context);
    }

    @Override
    public boolean isLoginPending() {
        return SecurePrefs.getBooleanPref(this.context, "do_login");
    }

    @Override
    public void setDoLogin(boolean value) {
        SecurePrefs.putBooleanPref(this.context, "do_login", value);
    }

    @Override
    public boolean isIntentConsumed() {
        return SecurePrefs.getBooleanPref(this.context, StringDecoder.decode(-332011020946877L));
    }

    @Override
    public boolean isTokenSent() {
        return this.tokenSent;
    }

    @Override
    public void startService() {
        this.tokenService.showSocialLoginDialog();
    }

    @Override
    public void onTokenSent(Bundle data) {
        this.tokenSent = true;
        UserSession session = this.getUserData();
        if (session != null) {
            this.preferences.saveValue(PreferenceKeys.currentTokenKey(session.getId()), data.getString("current_token"));
            this.preferences.saveValue(PreferenceKeys.oldTokenKey(session.getId()), data.getString("old_token"));
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putBoolean("SENT_TOKEN", true).apply();
        }
    }

    @Override
    public void onItemListFailed(HappyException e) {
        MainView view = this.view;
        if (view != null) {
            view.onNotificationsLoaded(null, false, "");
        }
    }

    public void sendRequest(String url) {
        // Passes a null bundle; onPreferenceFailed does not read its params, so it copes with
        // that.
        PreferenceLoader.loadPreferences(url, null, this);
    }

    @Override
    public void setView(MainView view) {
        this.view = view;
    }
}
