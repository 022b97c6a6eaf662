/*
 * Implements the settings data source on top of the app database, secure preferences and the
 * current user session, and acts as callback for two network requests. Most reads and writes first
 * fetch the session through getUserData and do nothing, or return a default, when it is null.
 * Per-user values are stored under keys built from the user id, so each saved account keeps its
 * own sort option, token and notification flag. Results of the requests return asynchronously
 * through onDeleted, failureCall and onSummaryLoaded, which forward to the listener set by
 * setListener.
 */
package app.settings;

import android.content.Context;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Language;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.api.FetchSummaryRequest;
import app.api.ItemDeleter;
import app.data.SecurePrefs;
import app.data.ServiceResponse;
import app.model3.UserData;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

import session2.LogoutPresenter;
import session2.LogoutType;

import dialogs.LoadingDialog;

public class SettingsModel implements SettingsDataSource, ItemDeleter.DeleteCallback, FetchSummaryRequest.FetchSummaryCallback {
    /**
     * Maps language abbreviation to display name; filled once in the constructor and left empty
     * when the context is null.
     */
    private final HashMap<String, String> languageNames;
    private final Context context;
    private final AppDatabase preferences;
    /**
     * Set by setListener after construction; switchUser, onSummaryLoaded and showMessage use it
     * without a null check, so it must be set before those run.
     */
    private SettingsListener listener;

    public SettingsModel(Context context) {
        this.context = context;
        // The context field is assigned before this point because buildLanguageNameMap reads it.
        preferences = AppDatabase.getInstance(context);
        languageNames = buildLanguageNameMap();
    }

    /**
     * Pairs the two resource arrays by index, so entry i of the abbreviation array keys entry i of
     * the name array. For example abbreviations {a, b} and names {A, B} give a to A and b to B.
     * The loop runs over the name array's length, so the abbreviation array needs at least as many
     * entries.
     */
    private HashMap<String, String> buildLanguageNameMap() {
        HashMap<String, String> map = new HashMap<>();
        if (context != null) {
            String[] abbreviationArray = context.getResources().getStringArray(R.array.abbreviation_language_option);
            String[] nameArray = context.getResources().getStringArray(R.array.language_option);
            for (int i = 0; i < nameArray.length; i++) {
                map.put(abbreviationArray[i], nameArray[i]);
            }
        }
        return map;
    }

    /**
     * Success callback of the request started by updateSetting; it only ends the loading state on
     * the listener.
     */
    @Override
    public void onDeleted() {
        if (listener != null) {
            listener.finishLoading();
        }
    }

    /**
     * Callback of the request started by loadPage; only a response whose status is OK starts a
     * logout of type DELETE_ACCOUNT, and any other response is ignored.
     */
    @Override
    public void onSummaryLoaded(ServiceResponse response) {
        if (response.isStatusOk()) {
            LogoutPresenter logout = new LogoutPresenter(listener.getActivity());
            logout.logout(false, LogoutType.DELETE_ACCOUNT);
        }
    }

    @Override
    public UserData loadCompany() {
        // Parses the profile JSON stored for the current user's id. Returns null when there is no
        // session or when parsing throws HappyException, and the presenter then skips rendering.
        UserSession user = getUserData();
        if (user != null) {
            try {
                String json = preferences.getSkillsJson(user.getId());
                return ProfileParser.parseUserData(json);
            } catch (HappyException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void switchUser(UserSession user) {
        // Starts a normal logout for the given session, then drops that user's id from the stored
        // list.
        LogoutPresenter logout = new LogoutPresenter(listener.getActivity(), user);
        logout.logout(true, LogoutType.NORMAL);
        preferences.removeFromList(user.getId());
    }

    @Override
    public SettingsPresenter.LanguageOptions getLanguageOptions() {
        // Obtain language options
        ArrayList<String> nameList = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();
        // The two lists grow in step, so index i of names describes index i of values. With no
        // session both arrays are empty, which makes the presenter show a plain label with no
        // click handler.
        UserSession user = getUserData();
        if (user != null) {
            ArrayList<Language> languageList = user.getCompany().getLanguages();
            for (int i = 0; i < languageList.size(); i++) {
                valueList.add(languageList.get(i).getKey());
                nameList.add(getLanguageName(languageList.get(i).getKey()));
            }
        }
        String[] nameArray = nameList.toArray(new String[0]);
        String[] valueArray = valueList.toArray(new String[0]);
        return new SettingsPresenter.LanguageOptions(nameArray, valueArray);
    }

    @Override
    public void failureCall(HappyException exception) {
        if (listener != null) {
            listener.finishLoading();
        }
    }

    @Override
    public String getLanguageName(String code) {
        // Falls back to a fixed decoded string when the code is not in the map.
        String country = languageNames.get(code);
        return country != null ? country : StringDecoder.decode(-241009253879229L);
    }

    @Override
    public void loadPage(int pageIndex) {
        // Builds a page URL from the session id, page index and device details and sends it; the
        // response arrives in onSummaryLoaded. Nothing is sent without a session.
        UserSession user = getUserData();
        if (user != null) {
            String deviceId = DeviceInfo.getDeviceId(this.context);
            String platform = DeviceInfo.getPlatform(this.context);
            String sessionId = user.getSessionId();
            String url = UrlBuilder.buildPageUrl(sessionId, pageIndex, deviceId, platform);
            FetchSummaryRequest.fetchSummary(url, this);
        }
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        UserSession user = getUserData();
        if (user != null) {
            Context context = this.context;
            // The key is a fixed prefix plus the user id, the same key isNotificationsEnabled
            // reads.
            String key = StringDecoder.decode(-241095153225149L) + user.getId();
            SecurePrefs.putBooleanPref(context, key, enabled);
        }
    }

    @Override
    public int getSortOption() {
        // With no session the decoded default is parsed instead of a stored value. Any string that
        // fails Integer.parseInt, including null, yields 1.
        String defaultValue = StringDecoder.decode(-241206822374845L);
        UserSession user = getUserData();
        if (user != null) {
            String sortKey = PreferenceKeys.sortOptionKey(user.getId());
            defaultValue = preferences.loadValue(sortKey);
        }
        int value;
        try {
            value = Integer.parseInt(defaultValue);
        } catch (Exception e) {
            value = 1;
        }
        return value;
    }

    @Override
    public ArrayList<UserSession> getSavedUsers() {
        // Reads the stored users list and lets the database parse it into sessions.
        String usersJson = preferences.loadValue(PreferenceKeys.usersKey());
        return preferences.parseUsers(usersJson);
    }

    @Override
    public void changeLanguage(String language, final String name) {
        // The language is set first, then the task runs under a loading dialog and shows the
        // chosen name as a message through the listener.
        StringUtils.setLanguage(language);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                showMessage(name);
            }
        };
        new LoadingDialog(context.getApplicationContext()).runWithLoading(task, true, language);
    }

    @Override
    public String getUserName() {
        UserSession user = getUserData();
        // Returns the session's password expiration value, which the presenter reads as a date
        // string in updateEmailState; without a session a decoded fallback is returned.
        return user != null ? user.getPasswordExpiration() : StringDecoder.decode(-241017843813821L);
    }

    @Override
    public String getUserToken() {
        UserSession user = getUserData();
        // Starts from a decoded default that is returned when there is no session; otherwise the
        // token stored under the user's key replaces it.
        String token = StringDecoder.decode(-241013548846525L);
        if (user != null) {
            String tokenKey = PreferenceKeys.currentTokenKey(user.getId());
            token = preferences.loadValue(tokenKey);
        }
        return token;
    }

    @Override
    public boolean isNotificationsEnabled() {
        boolean enabled = false;
        UserSession user = getUserData();
        if (user != null) {
            Context context = this.context;
            String key = StringDecoder.decode(-241095153225149L) + user.getId();
            enabled = SecurePrefs.getBooleanPref(context, key);
        }
        return enabled;
    }

    @Override
    public void setSortOption(int sortValue) {
        UserSession user = getUserData();
        if (user != null) {
            String key = PreferenceKeys.sortOptionKey(user.getId());
            // Stored as a decimal string, the format getSortOption parses back.
            String value = String.valueOf(sortValue);
            preferences.saveValue(key, value);
        }
    }

    @Override
    public void updateSetting(boolean active) {
        // With no session neither a message nor a request is sent.
        UserSession user = getUserData();
        if (user != null) {
            String deviceId = DeviceInfo.getDeviceId(this.context);
            String platform = DeviceInfo.getPlatform(this.context);
            String sessionId = user.getSessionId();
            String url = UrlBuilder.buildSettingUrl(sessionId, active, deviceId, platform);
            if (listener != null) {
                // A translated message goes to showError before the request is sent; the outcome
                // then returns in onDeleted or failureCall.
                String key = StringDecoder.decode(-241168167669181L);
                String title = StringUtils.translate(key);
                listener.showError(title);
            }
            ItemDeleter.deleteItem(url, this);
        }
    }

    @Override
    public boolean isAvailable() {
        UserSession user = getUserData();
        // True with no session; otherwise true only when the user has multiple areas.
        return user == null || user.hasMultipleAreas();
    }

    @Override
    public boolean isChatEnabled2() {
        boolean enabled = false;
        UserSession user = getUserData();
        if (user != null) {
            enabled = user.getConfig().isChatEnabled();
        }
        return enabled;
    }

    private void showMessage(String profile) {
        listener.showMessage(profile);
    }

    @Override
    public UserSession getUserData() {
        // Each call asks UserSession for its instance, so callers get the session current at call
        // time rather than a value kept in this class.
        return UserSession.getInstance(this.context);
    }

    @Override
    public void saveDeviceToken(String userId) {
        // Stored under a single key not tied to any user; the presenter passes a user id here, and
        // getDeviceToken reads it back.
        String deviceTokenKey = PreferenceKeys.deviceTokenKey();
        preferences.saveValue(deviceTokenKey, userId);
    }

    @Override
    public String getDeviceToken() {
        String key = PreferenceKeys.deviceTokenKey();
        return preferences.loadValue(key);
    }

    @Override
    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearSession() {
        // Delegates to the database's rebuildTables; the presenter calls this first during logout.
        preferences.rebuildTables();
    }
}
