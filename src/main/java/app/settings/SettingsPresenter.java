/*
 * Drives the settings screen: it builds a SettingsModel, registers itself as that model's listener
 * and pushes values to the SettingsView. initialize must run first, since it loads the account,
 * server experiments and language options that the render steps read, and it renders only when an
 * account was found. renderSettings clears the view and then fills each section in a fixed order,
 * several steps returning booleans that decide whether the menu is shown. User actions from the
 * view arrive through the listener methods and are forwarded to the model, whose asynchronous
 * results return through finishLoading, showError and showMessage.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.utils.AppUtils;

import app.biometric.BiometricSupportChecker;
import app.model3.UserData;
import app.model3.UserSession;
import app.navigation.AppDatabase;

import api.parser.DateUtils;
import com.bumptech.glide.Glide;
import api.parser.StringUtils;

import strings.StringDecoder;

import java.util.ArrayList;

import session2.LogoutPresenter;

public class SettingsPresenter implements SettingsListener {
    private final SettingsView view;
    private final SettingsDataSource model;
    private final UserActionHelper chatHelper;
    /**
     * These three stay null until initialize runs, and updateLanguageSelector,
     * updateBatteryOptimization, updateAccountActive and updateChatSection dereference them.
     */
    private LanguageOptions languageOptions;
    private ServerExperiments experiments;
    private UserData account;

    public SettingsPresenter(SettingsView view) {
        this.view = view;
        this.model = new SettingsModel(view.getContext());
        // The model gets this presenter as listener before chatHelper is built; chatHelper is
        // given the session read at construction.
        this.model.setListener(this);
        this.chatHelper = new UserActionHelper(view.getActivity(), this.model.getUserData(), AppDatabase.getInstance(view.getContext()));
    }

    private void updateInteractiveFlag() {
        // False when there is no session; otherwise the session config decides.
        boolean supportsInteractive = false;
        UserSession user = model.getUserData();
        if (user != null) {
            supportsInteractive = user.getConfig().isInteractiveEnabled();
        }
        view.setInteractiveFlag(supportsInteractive);
    }

    private boolean updateNotificationPermission() {
        // The stored notification flag is read only when biometrics are available; the returned
        // visibility feeds the menu decision in updateMenuVisibility.
        boolean enabled = false;
        BiometricSupportChecker check = new BiometricSupportChecker(view.getContext());
        boolean visible = check.isBiometricAvailable();
        if (visible) {
            enabled = model.isNotificationsEnabled();
        }
        view.setNotificationState(visible, enabled);
        return visible;
    }

    private void updateSupportVisibility() {
        // The support entry shows only when the decoded string is non-empty.
        boolean isSupportVisible = !TextUtils.isEmpty(StringDecoder.decode(-238582597356989L));
        view.setSupportVisible(isSupportVisible);
    }

    private void updateReadOnly() {
        // The view's read-only flag takes isAvailable directly, so it is true when there is no
        // session.
        boolean available = model.isAvailable();
        view.setReadOnly(available);
    }

    private void updateInteractiveButton() {
        boolean visible = false;
        UserSession user = model.getUserData();
        if (user != null) {
            visible = user.getConfig().isInteractiveEnabled();
        }
        view.setInteractiveButtonVisible(visible);
    }

    private void updateBatteryOptimization() {
        String appName = view.getContext().getString(R.string.app_name);
        String key = StringDecoder.decode(-238698561473981L);
        String localized = StringUtils.translate(key);
        String feedback = AppUtils.formatText(localized, appName);
        // Evaluate if battery optimization is requestable
        boolean available = false;
        boolean enabled = true;
        boolean visible = true;
        UserSession user = model.getUserData();
        if (user != null && experiments.getWhitelist(user.getId())) {
            Activity activity = view.getActivity();
            String packageName = activity.getPackageName();
            PowerManager pManager = (PowerManager) activity.getSystemService(PowerManager.class);
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                if (pManager != null && pManager.isIgnoringBatteryOptimizations(packageName)) {
                    enabled = false;
                    visible = false;
                }
                available = true;
            }
        }
        view.setBatteryOptimizationState(available, enabled, visible, feedback);
    }

    private boolean updateAccountActive() {
        // The account's active flag is shown and also returned as one input to the menu decision.
        boolean pending = account.isActive();
        view.setAccountActive(pending);
        return pending;
    }

    private void renderSettings() {
        // Clearing first keeps repeated renders from stacking old rows; the chat banner is hidden
        // after the sections are filled and the chat list comes last.
        view.clearViews();
        updateLanguageSelector();
        updateMenuVisibility();
        enableRefresh();
        updateAllSections();
        hideChatSection();
        updateChatList();
    }

    private void updateChatList() {
        boolean chatVisible = loadChatUsers();
        view.setChatListVisible(chatVisible);
    }

    private void updateLanguageSelector() {
        // The value stored by saveDeviceToken is matched against the language codes; null falls
        // back to the default language.
        String token = model.getDeviceToken();
        if (token == null) {
            token = StringUtils.getDefaultLanguage();
        }
        String language = StringDecoder.decode(-239097993432509L);
        View.OnClickListener languageListener = null;
        // With options, the label is the name whose value equals the token, or the decoded default
        // if none matches, and the button opens the dialog. For example values {en, de} and token
        // de show names[1]. With no options the model's name lookup is used and no click handler
        // is set.
        if (languageOptions.getValues().length > 0) {
            for (int i = 0; i < languageOptions.getValues().length; i++) {
                if (languageOptions.getValues()[i].equals(token)) {
                    language = languageOptions.getNames()[i];
                    break;
                }
            }
            languageListener = SettingsPresenter.this::onLanguageClicked;
        } else {
            language = model.getLanguageName(token);
        }
        view.setLanguageButton(language, languageListener);
    }

    private void updateMenuVisibility() {
        // Each helper is called separately, so all four run and update their own views even when
        // an earlier one returns true; the menu shows if any is true.
        boolean pendingEmailConfirmation = updateEmailState();
        boolean readOnly = updateAccountActive();
        boolean hasNotifications = updateNotificationPermission();
        boolean hasProfile = updateProfileVisibility();
        boolean menuVisible = pendingEmailConfirmation || readOnly || hasNotifications || hasProfile;
        view.setMenuVisible(menuVisible);
    }

    private void updateAllSections() {
        updateChatSection();
        updateSortOptions();
        updateReadOnly();
        updateInteractiveButton();
        updateInteractiveFlag();
        resetLoadingState();
        showChatHelp();
        updateBatteryOptimization();
        updateSupportVisibility();
        updatePushSection();
    }

    private boolean loadChatUsers() {
        // Rows are added only when chatHelper reports ready and a session exists. The ready flag
        // is returned even when there is no session.
        boolean visible = chatHelper.isChatReady();
        if (visible) {
            ArrayList<UserSession> users = model.getSavedUsers();
            UserSession user = model.getUserData();
            view.clearChatUsers();
            if (user != null) {
                for (UserSession eachUser : users) {
                    String iconUrl = eachUser.getImageUrl();
                    String infix = StringDecoder.decode(-238269064744381L);
                    String sufix = StringDecoder.decode(-238281949646269L);
                    // Name and company are joined by two decoded separators.
                    String namePart = eachUser.getFullName() + infix + eachUser.getCompany().getName() + sufix;
                    // Only the current user's row has no arrow.
                    boolean showArrow = !eachUser.getId().equals(user.getId());
                    view.addChatUser(iconUrl, namePart, showArrow, eachUser);
                }
                // Summary message
                String messageKey = StringDecoder.decode(-238290539580861L);
                String message = StringUtils.translate(messageKey);
                // The translated summary is filled with the current user's name and company.
                String feedback = AppUtils.formatMessageWithNames(message, user.getFullName(), user.getCompany().getName());
                view.setChatSummary(feedback);
            }
        }
        return visible;
    }

    private void updateChatSection() {
        boolean hasAccess = model.isChatEnabled2();
        boolean readOnly = false;
        if (hasAccess) {
            // Read-only is checked only when chat access is enabled; otherwise it stays false.
            readOnly = account.isChatReadOnly();
        }
        view.setChatState(hasAccess, readOnly);
    }

    private void updatePushSection() {
        requestPermissions();
        view.refreshPushToken();
    }

    private void updateSortOptions() {
        ArrayList<String> labels = new ArrayList<>();
        labels.add(StringUtils.translate(StringDecoder.decode(-238805935656381L)));
        labels.add(StringUtils.translate(StringDecoder.decode(-238840295394749L)));
        labels.add(StringUtils.translate(StringDecoder.decode(-238883245067709L)));
        // Three translated labels go to the view with the stored sort value, which falls back to 1
        // on unparsable data.
        int sort = model.getSortOption();
        view.setSortOptions(sort, labels);
    }

    private boolean updateProfileVisibility() {
        boolean visible = false;
        UserSession user = model.getUserData();
        // Visible only when the session config has both interactive and profile enabled.
        if (user != null && user.getConfig().isInteractiveEnabled() && user.getConfig().isProfileEnabled()) {
            visible = true;
        }
        view.setProfileVisible(visible);
        return visible;
    }

    private boolean updateEmailState() {
        // A time-left message is built only when a confirmation is pending and the date from
        // getUserName lies within seven days. The date is reformatted between two decoded
        // patterns. Otherwise the decoded default text is shown, and the pending flag is returned
        // for the menu decision.
        boolean pendingEmailConfirmation = chatHelper.isEmailPending(model.getUserToken());
        String emailTimeLeft = StringDecoder.decode(-238909014871485L);
        if (pendingEmailConfirmation) {
            String emailRemaining = model.getUserName();
            if (isWithinSevenDays(emailRemaining)) {
                String emailMessageKey = StringDecoder.decode(-238913309838781L);
                String emailMessage = StringUtils.translate(emailMessageKey);
                String inputFormat = StringDecoder.decode(-239003504151997L);
                String outputFormat = StringDecoder.decode(-239050748792253L);
                emailTimeLeft = AppUtils.formatText(emailMessage, DateUtils.reformatDate(emailRemaining, inputFormat, outputFormat));
            }
        }
        view.setEmailState(pendingEmailConfirmation, emailTimeLeft);
        return pendingEmailConfirmation;
    }

    @Override
    public void initialize() {
        // Load data
        account = model.loadCompany();
        // experiments must be set before rendering, since updateBatteryOptimization reads it.
        experiments = ServerExperiments.getInstace(view.getContext());
        languageOptions = model.getLanguageOptions();
        // Without an account nothing is rendered, so updateAccountActive and updateChatSection
        // never read a null account.
        if (account != null) {
            renderSettings();
        }
    }

    @Override
    public void logout() {
        // Stored tables and Glide's memory cache are cleared on the calling thread, while the disk
        // cache is cleared on a new thread, since Glide requires clearDiskCache off the main
        // thread.
        model.clearSession();
        Context context = view.getContext();
        Glide.get(context).clearMemory();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                runBackgroundTask();
            }
        };
        new Thread(task).start();
    }

    @Override
    public void requestPermissions() {
        String key;
        // API 31 and later use one decoded key, earlier versions another; the translated name is
        // what the view requests.
        if (Build.VERSION.SDK_INT >= 31) {
            key = StringDecoder.decode(-238354964090301L);
        } else {
            key = StringDecoder.decode(-238470928207293L);
        }
        String permission = StringUtils.translate(key);
        view.requestPermission(permission);
    }

    @Override
    public void onUserSelected(UserSession user) {
        // The chosen user's id is stored through saveDeviceToken before moving to the main screen.
        model.saveDeviceToken(user.getId());
        LogoutPresenter logout = new LogoutPresenter(view.getActivity());
        logout.goToMainScreen();
    }

    @Override
    public void onUserSwitched(UserSession user) {
        model.switchUser(user);
        // Update views
        loadChatUsers();
    }

    @Override
    public void openIntent() {
        Intent intent = chatHelper.getChatIntent();
        // Nothing is launched when chatHelper returns no intent.
        if (intent != null) {
            view.launchIntent(intent);
        }
    }

    @Override
    public void onLanguageSelected(int selectedIndex) {
        // The index must fall inside the options arrays, which share indices; the code and its
        // display name go to the model.
        String token = languageOptions.getValues()[selectedIndex];
        String language = languageOptions.getNames()[selectedIndex];
        model.changeLanguage(token, language);
    }

    private void resetLoadingState() {
        view.hideChatProgress();
    }

    private void hideChatBanner() {
        view.hideChatBanner();
    }

    private boolean isWithinSevenDays(String time) {
        boolean isVisible = false;
        // Null or empty text gives false; otherwise the parsed date is checked against 60 * 24 * 7
        // = 10080 minutes.
        if (!TextUtils.isEmpty(time)) {
            final int sevenDaysInMinutes = 60 * 24 * 7;   // 7 days in minutes
            isVisible = DateUtils.isWithinMinutes(sevenDaysInMinutes, DateUtils.parseDate(time));
        }
        return isVisible;
    }

    private void hideChatSection() {
        hideChatBanner();
    }

    private void enableRefresh() {
        view.setRefreshEnabled(true);
    }

    private void runBackgroundTask() {
        // Runs on the thread started by logout.
        Glide.get(view.getContext()).clearDiskCache();
    }

    private void onLanguageClicked(View languageButton) {
        // The chosen index comes back through onLanguageSelected.
        view.showLanguageDialog(languageOptions.getNames());
    }

    private void showChatHelp() {
        view.showChatHelp();
    }

    @Override
    public void showError(String error) {
        view.showToast(error);
    }

    @Override
    public void loadSecondPage() {
        // The response arrives in the model's onSummaryLoaded.
        model.loadPage(1);
    }

    @Override
    public void loadFirstPage() {
        // Same path as loadSecondPage with page 0.
        model.loadPage(0);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    @Override
    public UserSession getUserData() {
        return model.getUserData();
    }

    @Override
    public void refreshSortOptions() {
        updateSortOptions();
    }

    @Override
    public void onInteractiveChanged(boolean isChecked) {
        // The model sends the value to the server and shows a message first; loading ends through
        // finishLoading.
        model.updateSetting(isChecked);
    }

    @Override
    public void onSortOptionChanged(int sort) {
        model.setSortOption(sort);
    }

    @Override
    public void onNotificationsChanged(boolean isChecked) {
        model.setNotificationsEnabled(isChecked);
    }


    /**
     * Holds parallel arrays where names[i] is the label for values[i]; the constructor stores the
     * given arrays without copying them.
     */
    public static class LanguageOptions {
        private final String[] names;
        private final String[] values;

        public LanguageOptions(String[] names, String[] values) {
            this.names = names;
            this.values = values;
        }

        public String[] getValues() {
            return values;
        }

        public String[] getNames() {
            return names;
        }

    }
}
