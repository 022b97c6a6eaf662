/*
 * Carries out the main screen's data work: it reads and writes per-user values in the AppDatabase
 * cache, keyed through PreferenceKeys by the id of UserSession.getInstance, and per-user flags in
 * SecurePrefs. Network work is started through the loaders, ProfileService, PreferenceLoader and
 * FcmTokenRequest with this object as the callback, and each callback passes its result to the
 * attached MainLeftView. Most methods do nothing, or return a default, when there is no current
 * user. The "do_login" flag ties the steps together: a successful login sets it, and push
 * registration and the notification refresh run only while it is true.
 */
package app.mainleft;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import com.google.firebase.messaging.FirebaseMessaging;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.utils.exceptions.AuthorizationException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import app.data.SecurePrefs;

import app.api.FcmTokenRequest;
import app.api.ItemDetailLoader;
import app.api.ItemListLoader;
import app.api.PreferenceLoader;
import app.api.ProfileService;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.UrlBuilder;

import app.model3.AppStatus;
import app.model3.LoginConfig;
import app.model3.NotificationList;
import app.model3.UserSession;

import account.AccountRequest;

import app.area2.AreaSelectionListener;
import app.area2.AreaSelectionPresenter;

import app.activities.BaseActivity;

import session2.LogoutPresenter;
import session2.LogoutType;
import session2.SessionView;

import authdata.ConfigData;

import com.google.android.gms.tasks.Task;

import dialogs.LoadingDialog;

import java.util.ArrayList;
import java.util.StringTokenizer;

import strings.StringDecoder;

public class MainLeftInteractor implements MainLeftContract,
        ItemDetailLoader.ItemDetailCallback, ItemListLoader.ItemListCallback,
        FcmTokenRequest.FcmTokenCallback, ProfileService.UserInfoCallback,
        PreferenceLoader.PreferenceCallback, AreaSelectionListener {

    /**
     * Must be a BaseActivity, since the constructor casts it; findCompanyArea also casts it to
     * Activity.
     */
    private final Context context;
    /**
     * Shared cache for login config, tokens, notification lists and per-user values.
     */
    private final AppDatabase cacheStore;
    /**
     * Handles session restore, logout, the social login dialog and biometric checks on behalf of
     * this class.
     */
    private final LogoutPresenter navigator;

    /**
     * Becomes true only in onTokenSent and stays true for this object's lifetime.
     */
    private boolean tokenSent = false;

    /**
     * Null until attachView; callbacks that find it null drop their result.
     */
    private MainLeftView view;

    public MainLeftInteractor(Context context) {
        this.context = context;
        this.cacheStore = AppDatabase.getInstance(context);
        // Throws ClassCastException when the context is not a BaseActivity.
        this.navigator = new LogoutPresenter((BaseActivity) context);
    }

    @Override
    public void attachView(MainLeftView view) {
        this.view = view;
    }

    @Override
    public boolean isTokenSent() {
        return tokenSent;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    /**
     * Sends a profile request for the current user's client; the result arrives in
     * onUserInfoLoaded or onUserInfoFailed.
     */
    @Override
    public void refreshUserSession() {
        UserSession user = getUserData();
        if (user != null) {
            String jobInfo = cacheStore.loadValue(PreferenceKeys.loginConfigKey(user.getId()));
            // If the stored login config cannot be parsed, the error is logged and no request is
            // sent.
            try {
                LoginConfig loginInfo = ProfileParser.parseLoginConfig(jobInfo);
                String url = UrlBuilder.profileUrl(String.valueOf(loginInfo.getClientId()),
                        DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
                executeRequest(url, true);
            } catch (HappyException e) {
                Logger.logError("MainLeftInteractor", "json parse", e);
            }
        }
    }

    /**
     * Returns null when there is no user, when nothing is stored for the user, or when the stored
     * JSON cannot be parsed.
     */
    @Override
    public LoginConfig getSession() {
        LoginConfig info = null;
        UserSession user = getUserData();
        if (user != null) {
            String jobInfo = cacheStore.loadValue(PreferenceKeys.loginConfigKey(user.getId()));
            if (!TextUtils.isEmpty(jobInfo)) {
                try {
                    info = ProfileParser.parseLoginConfig(jobInfo);
                } catch (HappyException ignored) {
                }
            }
        }
        return info;
    }

    @Override
    public void loadSessionData() {
        // The stored company code is all that restoreSession receives.
        String companyCode = cacheStore.loadValue(PreferenceKeys.companyCodeKey());
        navigator.restoreSession(companyCode);
    }

    /**
     * Set to true by onPreferencesLoaded and onUserInfoLoaded; gates registerPushToken and
     * refreshClientConfig.
     */
    @Override
    public boolean isDoLogin() {
        return SecurePrefs.getBooleanPref(context, "do_login");
    }

    @Override
    public void setDoLogin(boolean doLogin) {
        SecurePrefs.putBooleanPref(context, "do_login", doLogin);
    }

    @Override
    public boolean isIntentConsumed() {
        return SecurePrefs.getBooleanPref(context, StringDecoder.decode(-332011020946877L));
    }

    /**
     * Result of refreshClientConfig. The "update_cache" extra comes back as fromLogout.
     */
    @Override
    public void onItemListLoaded(NotificationList bean, String jsonData, Bundle extras) {
        if (view != null) {
            boolean fromLogout = false;
            String noticeJson = "";
            if (extras != null) {
                fromLogout = extras.getBoolean("update_cache", false);
            }
            if (bean != null) {
                UserSession user = getUserData();
                if (user != null) {
                    // The previously cached list is read before it may be overwritten, so the view
                    // gets the old JSON, not the new one.
                    noticeJson = cacheStore.loadValue(PreferenceKeys.notificationListKey(user.getId(), 1));
                    // Only a list whose status is 1 replaces the cache; any other status leaves
                    // the old JSON in place.
                    if (bean.getStatus() == 1) {
                        cacheStore.saveValue(PreferenceKeys.notificationListKey(user.getId(), 1), jsonData);
                    }
                }
            }
            view.onCacheLoaded(bean, fromLogout, noticeJson);
        }
    }

    @Override
    public void onItemListFailed(HappyException cause) {
        if (view != null) {
            // A failure reaches the view like a load with no list, no refresh flag and no previous
            // JSON.
            view.onCacheLoaded(null, false, "");
        }
    }

    @Override
    public boolean isFingerprintEnabled() {
        boolean enabled = false;
        UserSession user = getUserData();
        if (user != null) {
            // The key is a fixed prefix followed by the user id, so each stored account has its
            // own flag.
            enabled = SecurePrefs.getBooleanPref(context,
                    strings.StringDecoder.decode(-241095153225149L) + user.getId());
        }
        return enabled;
    }

    /**
     * Stores the time of the attempt, then sends the stored pass token of the user; the refresh
     * flag travels in the "biometric" extra to onDetailLoaded.
     */
    @Override
    public void loginWithBiometric(boolean refresh) {
        UserSession user = getUserData();
        if (user != null) {
            cacheStore.saveValue(PreferenceKeys.lastBiometricCheckKey(user.getId()), String.valueOf(System.currentTimeMillis()));
            String passToken = cacheStore.getByKey(user.getId());
            String url = UrlBuilder.biometricLoginUrl(user.getSessionId(), passToken, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            Bundle extras = new Bundle();
            extras.putBoolean("biometric", refresh);
            ItemDetailLoader.loadItemDetail(url, extras, this);
        }
    }

    /**
     * Reads the flag set by loginWithBiometric. The response is cached only when a view is
     * attached, and only after the view has been told.
     */
    @Override
    public void onDetailLoaded(AppStatus account, Bundle extras, String jsonData) {
        if (view != null) {
            boolean fromLogout = extras.getBoolean("biometric");
            view.onBiometricLogin(account, fromLogout);
            UserSession user = getUserData();
            if (user != null) {
                cacheStore.saveValue(PreferenceKeys.appStatusKey(user.getId()), jsonData);
            }
        }
    }

    /**
     * Logs in again with the username and password stored in SecurePrefs under per-user keys; the
     * answer goes to onPreferencesLoaded or onPreferenceFailed.
     */
    @Override
    public void loginWithStoredCredentials() {
        UserSession user = getUserData();
        if (user != null) {
            String username = SecurePrefs.getStringPref(context, strings.StringDecoder.decode(-487591916277181L) + user.getId());
            String password = SecurePrefs.getStringPref(context, strings.StringDecoder.decode(-487634865950141L) + user.getId());
            String url = UrlBuilder.buildLoginUrl(user.getSessionId(), username, password, null, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            executeRequest(url, false);
        }
    }

    @Override
    public void saveWorkingHoursConfig(WorkingHoursConfig content) {
        UserSession user = getUserData();
        if (user != null) {
            Gson jsonMapper = new Gson();
            // Stored as Gson JSON under the user's key.
            cacheStore.saveValue(PreferenceKeys.workingHoursConfigKey(user.getId()), jsonMapper.toJson(content));
        }
    }

    /**
     * On a successful login, loading ends and "do_login" is set before the view gets the user
     * together with the client JSON stored by saveNewUser.
     */
    @Override
    public void onPreferencesLoaded(UserSession msg, String warning) {
        if (view != null) {
            view.finishLoading();
            SecurePrefs.putBooleanPref(context, "do_login", true);
            UserSession user = getUserData();
            if (user != null) {
                String stored = cacheStore.loadValue(PreferenceKeys.clientKey(user.getId()));
                view.onUserSwitched(msg, warning, stored);
            }
        }
    }

    @Override
    public void onUserInfoFailed(HappyException cause) {
        // Passes no extras, and onPreferenceFailed does not read them.
        onPreferenceFailed(cause, null);
    }

    /**
     * Does the same as onPreferencesLoaded for the answer to a profile request.
     */
    @Override
    public void onUserInfoLoaded(UserSession msg, String warning) {
        if (view != null) {
            view.finishLoading();
            SecurePrefs.putBooleanPref(context, "do_login", true);
            UserSession user = getUserData();
            if (user != null) {
                String stored = cacheStore.loadValue(PreferenceKeys.clientKey(user.getId()));
                view.onUserSwitched(msg, warning, stored);
            }
        }
    }

    @Override
    public void onPreferenceFailed(HappyException cause, Bundle extras) {
        if (view != null) {
            view.finishLoading();
            // A connection error first clears the switch with a null user and empty strings and is
            // then reported as it is; every other cause reaches the view as an
            // AuthorizationException.
            if (cause instanceof ConnectionServiceException) {
                view.onUserSwitched(null, "", "");
                view.errorService(cause);
            } else {
                view.errorService(new AuthorizationException());
            }
        }
    }

    /**
     * Reports the error before it ends loading, the reverse of the order in onPreferenceFailed.
     */
    @Override
    public void failureCall(HappyException exep) {
        if (view != null) {
            view.errorService(exep);
            view.finishLoading();
        }
    }

    /**
     * true sends the URL through ProfileService, whose answer comes to onUserInfoLoaded; false
     * sends it through PreferenceLoader, whose answer comes to onPreferencesLoaded.
     */
    public void executeRequest(String url, boolean unpackSession) {
        if (unpackSession) {
            ProfileService.load(url, this);
        } else {
            PreferenceLoader.loadPreferences(url, null, this);
        }
    }

    /**
     * Uses the current session id and the request's account and password; the int becomes the
     * action in the URL.
     */
    @Override
    public void requestItemsRefresh(AccountRequest params, int action) {
        UserSession user = getUserData();
        if (user != null) {
            String url = UrlBuilder.accountUrl(user.getSessionId(),
                    params.getAccount(), params.getPassword(), action, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            executeRequest(url, false);
        }
    }

    /**
     * Builds the same URL as requestItemsRefresh, with the page number in the action slot.
     */
    @Override
    public void requestItemsPage(AccountRequest records, int pageNumber) {
        UserSession user = getUserData();
        if (user != null) {
            String url = UrlBuilder.accountUrl(user.getSessionId(),
                    records.getAccount(), records.getPassword(), pageNumber, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            executeRequest(url, false);
        }
    }

    @Override
    public void onDetailFailed(HappyException cause) {
        // Stores the time one hour before now, e.g. a failure at 10,000,000 ms stores 6,400,000,
        // in place of the value loginWithBiometric saved.
        long timestamp = System.currentTimeMillis() - 3600000;
        String oneHourAgo = String.valueOf(timestamp);
        UserSession user = getUserData();
        if (user != null) {
            cacheStore.saveValue(PreferenceKeys.lastBiometricCheckKey(user.getId()), oneHourAgo);
        }
        if (view != null) {
            // A null account with refresh false tells the view the biometric login failed.
            view.onBiometricLogin(null, false);
        }
    }

    @Override
    public void logout() {
        // Empties the whole cache store for all accounts, then resets the stored mail, password
        // and entry count.
        cacheStore.clearAll();
        SecurePrefs.putStringPref(context, "mail_client", "");
        SecurePrefs.putStringPref(context, "pass_client", "");
        SecurePrefs.putIntPref(context, "entries", 0);
    }

    @Override
    public void clearLoginData() {
        // Removes only the company code and the login keys from the cache store; other cached
        // values stay.
        cacheStore.deleteByKey(PreferenceKeys.companyCodeKey());
        cacheStore.deleteByKey("loginClient");
        cacheStore.deleteByKey("mail_client");
        cacheStore.deleteByKey("pass_client");
    }

    @Override
    public void clearAppCache() {
        // Rebuilds the cache tables and resets the entry count, but leaves the SecurePrefs login
        // values alone.
        cacheStore.rebuildTables();
        SecurePrefs.putIntPref(context, "entries", 0);
    }

    @Override
    public void requestSync() {
        navigator.showSocialLoginDialog();
    }

    @Override
    public void runWithDialog() {
        // reloadView runs under a loading dialog, so it calls the view only if one is attached at
        // that time.
        new LoadingDialog(context).runWithLoading(this::reloadView, true);
    }

    private void reloadView() {
        if (view != null) {
            view.reloadData();
        }
    }

    @Override
    public void saveCompanyCode(String code) {
        cacheStore.saveValue(PreferenceKeys.companyCodeKey(), code);
    }

    @Override
    public String getUserName() {
        // Empty when there is no user; otherwise whatever the store returns for the key.
        String name = "";
        UserSession user = getUserData();
        if (user != null) {
            name = cacheStore.loadValue(PreferenceKeys.userNameKey(user.getId()));
        }
        return name;
    }

    @Override
    public void saveUserName(String name) {
        UserSession user = getUserData();
        if (user != null) {
            cacheStore.saveValue(PreferenceKeys.userNameKey(user.getId()), name);
        }
    }

    @Override
    public String getLastUpdateTime() {
        // Defaults to "0" only when there is no current user.
        String timestamp = "0";
        UserSession user = getUserData();
        if (user != null) {
            timestamp = cacheStore.loadValue(PreferenceKeys.lastUpdateKey(user.getId()));
        }
        return timestamp;
    }

    @Override
    public void setPendingAction(SessionView callback) {
        // The navigator reports session changes to this callback.
        navigator.setCallback(callback);
    }

    @Override
    public void requestDetail(AccountRequest params) {
        UserSession user = getUserData();
        if (user != null) {
            // If Gson returns null for the stored JSON, a default ConfigData is used, so its mode
            // still gives the request an action.
            String json = cacheStore.loadValue(PreferenceKeys.configDataKey(user.getId()));
            Gson mapper = new Gson();
            ConfigData message = mapper.fromJson(json, ConfigData.class);
            if (message == null) {
                message = new ConfigData();
            }
            String url = UrlBuilder.accountUrl(user.getSessionId(),
                    params.getAccount(), params.getPassword(), message.getMode(), DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            executeRequest(url, false);
        }
    }

    @Override
    public NotificationList getCachedCoworkers() {
        NotificationList bean = null;
        UserSession user = getUserData();
        if (user != null) {
            // Reads list 1, the same list number that onItemListLoaded caches and
            // refreshClientConfig requests.
            bean = cacheStore.getSurveyInfo(user.getId(), 1);
        }
        return bean;
    }

    @Override
    public void clearNotifications() {
        SecurePrefs.putStringPref(context, "notifications", "");
    }

    /**
     * Splits the stored ids on "-", e.g. "a-b-c" gives [a, b, c]; StringTokenizer skips empty
     * tokens, so "a--b" gives [a, b], and nothing stored gives an empty list.
     */
    private ArrayList<String> getStoredIds() {
        ArrayList<String> ids = new ArrayList<>();
        String savedIds = cacheStore.loadValue(PreferenceKeys.storedIdsKey());
        if (!TextUtils.isEmpty(savedIds)) {
            StringTokenizer tokens = new StringTokenizer(savedIds, "-");
            while (tokens.hasMoreTokens()) {
                ids.add(tokens.nextToken());
            }
        }
        return ids;
    }

    /**
     * Needs a current user and "do_login"; the token is fetched asynchronously and handled in
     * onFcmTokenFetched with the user captured here.
     */
    @Override
    public void registerPushToken() {
        UserSession loginBean = getUserData();
        if (loginBean != null) {
            if (isDoLogin()) {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener((task) -> onFcmTokenFetched(loginBean, task));
            }
        }
    }

    @Override
    public void onTokenSent(Bundle tokenData) {
        // Set before the user check, so it becomes true even if the user is gone by then.
        tokenSent = true;
        UserSession user = getUserData();
        if (user != null) {
            // Both tokens come from the Bundle built in onFcmTokenFetched, so the token just sent
            // becomes the saved current token.
            cacheStore.saveValue(PreferenceKeys.currentTokenKey(user.getId()), tokenData.getString("current_token"));
            cacheStore.saveValue(PreferenceKeys.oldTokenKey(user.getId()), tokenData.getString("old_token"));
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("SENT_TOKEN", true).apply();
        }
    }

    @Override
    public void onAreaWithCoworker(CompanyArea selectedArea, boolean allowMarking, Coworker owner) {
    }

    @Override
    public UserSession findUserData(String mailUser, String passUser) {
        // Looks the user up in the cache store by mail and password.
        return cacheStore.findUser(mailUser, passUser);
    }

    @Override
    public UserSession saveNewUser(UserSession user, String clientJson) {
        // replaceSession returns the session that is now current; the client JSON is stored under
        // that id, where onPreferencesLoaded reads it.
        UserSession logged = UserSession.replaceSession(cacheStore, user);
        cacheStore.saveValue(PreferenceKeys.clientKey(logged.getId()), clientJson);
        return logged;
    }

    @Override
    public void updateUserData(UserSession logged) {
        navigator.setSession(logged);
    }

    @Override
    public boolean shouldCleanCache() {
        // The stored company code decides whether the server experiments ask for a cache clean.
        ServerExperiments lab = ServerExperiments.getInstace(context);
        String devBuild = cacheStore.loadValue(PreferenceKeys.companyCodeKey());
        return lab.getCleanCache(devBuild);
    }

    @Override
    public void requestFullSync() {
        // Goes through the navigator's logout with LogoutType.NORMAL.
        navigator.logout(true, LogoutType.NORMAL);
    }

    @Override
    public boolean shouldShowWorkingHoursIntro() {
        // Returns true until "working_hours_intro_viewed" is stored as true.
        return !SecurePrefs.getBooleanPref(context, "working_hours_intro_viewed");
    }

    @Override
    public String getPasswordExpiration() {
        UserSession user = getUserData();
        // The key is "password_expiration" plus the user id; an empty string is returned when
        // there is no user.
        return user != null ? SecurePrefs.getStringPref(context, "password_expiration" + user.getId()) : "";
    }

    @Override
    public void refreshClientConfig(boolean refresh) {
        UserSession user = getUserData();
        // Runs only with a current user and "do_login"; the refresh flag returns as "update_cache"
        // in onItemListLoaded.
        if (user != null && isDoLogin()) {
            String url = UrlBuilder.notificationListUrl(user.getSessionId(), 1, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            Bundle extras = new Bundle();
            extras.putBoolean("update_cache", refresh);
            ItemListLoader.loadItemList(url, extras, this);
        }
    }

    @Override
    public CompanyArea findCompanyArea(String areaId, boolean isSelectable) {
        CompanyArea selectedArea = null;
        UserSession user = getUserData();
        if (user != null) {
            ArrayList<CompanyArea> areas = user.getCompany().getAreas();
            // The loop stops at the first area whose id matches.
            for (int i = 0; i < areas.size() && selectedArea == null; i++) {
                CompanyArea area = areas.get(i);
                if (area.getId().equals(areaId)) {
                    selectedArea = area;
                }
            }
            // When the user's company has no such area, an AreaSelectionPresenter looks it up with
            // a fixed settings mask and this object as the listener; the result may still be null.
            if (selectedArea == null) {
                AreaSelectionPresenter presenter = new AreaSelectionPresenter((Activity) context, user, this);
                int settingsValue = 0b11000001110;
                selectedArea = presenter.getArea(areaId, isSelectable, false, false, settingsValue);
            }
        }
        return selectedArea;
    }

    @Override
    public void saveClientColor(String color) {
        SecurePrefs.putStringPref(context, "client_color", color);
    }

    @Override
    public void savePasswordExpiration(String days) {
        UserSession user = getUserData();
        if (user != null) {
            SecurePrefs.putStringPref(context, "password_expiration" + user.getId(), days);
        }
    }

    /**
     * Called by the AreaSelectionPresenter from findCompanyArea; a null area is ignored, and any
     * other is shown with savedArea false and item id -1.
     */
    @Override
    public void onAreaSelected(CompanyArea area, boolean allowMarking, boolean isCoworker, boolean isOpeningCoworker) {
        if (area != null) {
            view.showCompanyArea(area, allowMarking, false, -1);
        }
    }

    @Override
    public void setWorkingHoursIntroEnabled(boolean isEnabled) {
        SecurePrefs.putBooleanPref(context, "working_hours_intro_enabled", isEnabled);
    }

    @Override
    public void setMenuEnabled(boolean isEnabled) {
        // Passed on to the navigator's biometric check.
        navigator.checkBiometric(isEnabled);
    }

    /**
     * Makes the stored account with this id the current user, so the session is loaded again as that
     * account.
     */
    @Override
    public void selectUser(String userId) {
        // The id must be stored before reloadInstance, so the reloaded session, and every later
        // getUserData, is that account.
        cacheStore.saveValue(PreferenceKeys.currentUserKey(), userId);
        UserSession.reloadInstance(context);
    }

    private void onFcmTokenFetched(UserSession user, Task<String> task) {
        // On failure only a warning is logged; no token is sent, and tokenSent stays as it was.
        if (!task.isSuccessful()) {
            Log.w("MainLeftInteractor", "Fetching FCM registration token failed",
                    task.getException());
            return;
        }
        String currentToken = task.getResult();
        String savedToken = cacheStore.loadValue(PreferenceKeys.currentTokenKey(user.getId()));
        String oldFallback = cacheStore.loadValue(PreferenceKeys.oldTokenKey(user.getId()));
        // The old token starts as the stored old token, or "" when none is stored.
        String oldToken = TextUtils.isEmpty(oldFallback) ? "" : oldFallback;
        // A fetched token that differs from the saved one makes the saved one the old token, e.g.
        // saved "A" and fetched "B" send old "A" and current "B"; when they match, the stored old
        // token is sent again.
        if (!currentToken.equals(savedToken) && savedToken != null) {
            oldToken = savedToken;
        }
        // The flag is only whether any value is stored under "PUSH_ENABLED".
        boolean sent = cacheStore.loadValue("PUSH_ENABLED") != null;
        String sessionId = user.getSessionId();
        String url = UrlBuilder.pushTokenUrl(sessionId, oldToken, currentToken, sent, getStoredIds(),
                DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
        // The Bundle carries both tokens to onTokenSent, which stores them for the next
        // comparison.
        Bundle tokenData = new Bundle();
        tokenData.putString("current_token", currentToken);
        tokenData.putString("old_token", oldToken);
        FcmTokenRequest.send(url, tokenData, this);
    }

}
