/*
 * Declares the data operations the settings presenter calls on its model. These cover reading and
 * writing per-user preferences such as sort option, notifications and device token, and listing
 * saved users and language options. They also start network requests whose results come back
 * through the listener given to setListener.
 */
package app.settings;

import java.util.ArrayList;

import app.model3.UserData;
import app.model3.UserSession;

public interface SettingsDataSource {

    void setListener(SettingsListener activity);

    UserData loadCompany();

    void saveDeviceToken(String localToken);

    String getDeviceToken();

    String getUserName();

    void switchUser(UserSession userSession);

    SettingsPresenter.LanguageOptions getLanguageOptions();

    void changeLanguage(String language, String language2);

    String getLanguageName(String language);

    void loadPage(int number);

    int getSortOption();

    UserSession getUserData();

    ArrayList<UserSession> getSavedUsers();

    boolean isNotificationsEnabled();

    boolean isAvailable();

    boolean isChatEnabled2();

    String getUserToken();

    void updateSetting(boolean b);

    void setNotificationsEnabled(boolean b);

    void setSortOption(int sortValue);

    void clearSession();
}
