/*
 * Mediates between the main screen view and a MainLeftInteractor model. The constructor builds the
 * model and registers itself with it, so the model's results come back through the overridden
 * callback methods here. restoreArguments stores the launch flag, shared URI and intent action,
 * and refresh later reads them. refresh either asks the model to load session data or, when a user
 * is cached, paints the theme, menu and session info and opens the first screen. Later callbacks
 * handle user switches, biometric and working-hours status, notification badges, account changes
 * after logout and Google sign-in results, mostly by updating the model and forwarding to the
 * view. The flags notificationsLoaded, userLoaded and loggedIn record which loads have finished,
 * and checkPermission and onResume read them to decide whether another refresh is still needed.
 */
package app.mainleft;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Notification;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DateUtils;
import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.alerts.NotificationCounter;
import app.model3.AppStatus;
import app.model3.LoginConfig;
import app.model3.MainNavigationTarget;
import app.model3.NotificationList;
import app.model3.UserSession;
import app.presenter3.ChatChannel;

import navigation.NavigationHost;

import chat.picker.ChatDraft;

import events.AreaEvent;
import home.HomeActivityView;

import lifecycle.LifecycleRegistry;

import account.AccountRequest;

import security.SecurityChecker;

import session2.LogoutType;
import session2.SessionView;

import events.ActionType;
import events.Events;

import java.util.ArrayList;

import strings.StringDecoder;

public class SessionPresenter implements MainLeftView, SessionView {

    /**
     * Besides its own interface, the view is cast to NavigationHost in onBiometricLogin and to
     * HomeActivityView in openHome, so the object passed in must implement both or those calls
     * throw ClassCastException.
     */
    private final MainLeftActivityView view;
    private final MainLeftContract model;
    /**
     * Holds the last AppStatus given to onBiometricLogin or setPendingProfile; onResume re-checks
     * biometric availability against it.
     */
    private AppStatus pendingProfile;
    /**
     * Set by onCacheLoaded, even when its list is null; while it is still false, checkPermission
     * requests a client config refresh.
     */
    private boolean notificationsLoaded = false;
    /**
     * Set by onBiometricLogin and cleared by resetUserLoaded; while it is false, onResume and
     * checkPermission call maybeRefresh.
     */
    private boolean userLoaded;
    /**
     * True when the launch extras carry a non-empty "identifier"; refresh passes it to
     * checkSecurity as the reset flag.
     */
    private boolean hasIdentifier = false;
    /**
     * Starts empty rather than null, so the equals calls in getSettings and the hasChanged
     * comparison always get a string; showMessage and setAreaId overwrite it.
     */
    private String areaId = "";
    private String sharedUri;
    private String action;
    /**
     * Read from the launch extras and cleared by resetLoginFlag; it picks the initSession branch
     * and is the value passed to setMenuEnabled after account changes.
     */
    private boolean loggedIn;

    public SessionPresenter(MainLeftActivityView view) {
        this.view = view;
        model = new MainLeftInteractor(view.getContext());
        // attachView and setPendingAction both receive this presenter, so the model's callbacks
        // land in the overridden methods below.
        model.attachView(this);
        model.setPendingAction(this);
    }

    /**
     * Does nothing unless the model reports that the cache should be cleaned. When clean is true
     * the checker is reset before it is queried. A compromised result clears the app cache and
     * sends the user to login; otherwise a pending report only hides the floating button.
     */
    private void checkSecurity(boolean clean) {
        if (model.shouldCleanCache()) {
            SecurityChecker checker = new SecurityChecker(view.getContext());
            if (clean) {
                checker.reset();
            }
            boolean rooted = checker.isCompromised();
            if (rooted) {
                model.clearAppCache();
                view.openLoginScreen();
            } else {
                boolean report = checker.shouldReport();
                if (report) {
                    view.hideFab();
                }
            }
        }
    }

    /**
     * Nothing happens without user data. The stored expiration works as a marker: while it is
     * non-empty, isPasswordExpiring returns false and no alert is shown.
     */
    private void showPasswordExpiration() {
        UserSession passwordData = model.getUserData();
        if (passwordData != null) {
            // Runs before the expiry test, so a stored marker whose date has already passed is
            // emptied first and the alert can appear again.
            clearIdentifier();
            if (isPasswordExpiring(passwordData)) {
                // Converts the year-first dash form into the day-first slash form before it is
                // inserted into the translated message.
                String formatDate = DateUtils.reformatDate(passwordData.getPasswordExpiration(), "yyyy-MM-dd", "dd/MM/yyyy");
                String passwordMessage = StringUtils.translate("PASSWORD_EXPIRATION_INFO");
                passwordMessage = AppUtils.formatText(passwordMessage, formatDate);
                view.showAlert(passwordMessage);
            }
        }
    }

    private void clearIdentifier() {
        String passwordExpiration = model.getPasswordExpiration();
        if (DateUtils.isPastDate(passwordExpiration)) {
            model.savePasswordExpiration("");
        }
    }


    /**
     * The app language is kept when the company lists it; otherwise it switches to the company's
     * default language.
     */
    private void updateLanguage(UserSession userSettings) {
        boolean sameLanguage = userSettings.getCompany().existInLanguages(StringUtils.getLanguage());
        if (!sameLanguage) {
            StringUtils.setLanguage(userSettings.getCompany().getDefaultLanguage());
        }
    }

    /**
     * With the launch login flag set, the model is told to log in, the expiration alert is checked
     * and work starts with a dialog. Without it, login is turned off and only a conditional
     * refresh is attempted.
     */
    private void initSession() {
        if (loggedIn) {
            model.setDoLogin(true);
            showPasswordExpiration();
            model.runWithDialog();
        } else {
            model.setDoLogin(false);
            maybeRefresh(false);
        }
    }

    // 10080 minutes = 7 days
    private boolean isPasswordExpiring(UserSession passwordData) {
        // All three tests must hold: the user has an expiration string, the parsed date is within
        // the 10080-minute window, and the model's stored expiration marker is empty.
        return !TextUtils.isEmpty(passwordData.getPasswordExpiration()) && DateUtils.isWithinMinutes(10080, DateUtils.parseDate(passwordData.getPasswordExpiration())) && TextUtils.isEmpty(model.getPasswordExpiration());
    }

    /**
     * Both events are dispatched before isDoLogin is checked, so they fire on every call. A true
     * result from either one blocks the refresh, and it also needs the model's login flag. For
     * example, login on and both results false refreshes, while a true working-hours result does
     * not.
     */
    private void maybeRefresh(boolean enableLoading) {
        boolean workingHours = Events.dispatch(ActionType.WORKING_HOURS, null);
        boolean verify = Events.dispatch(ActionType.VERIFICATION, null);
        boolean transfers = model.isDoLogin();
        if (transfers && !workingHours && !verify) {
            model.refreshClientConfig(enableLoading);
        }
    }

    private void resetViews() {
        view.showSwipeRefresh();
        model.clearNotifications();
    }

    private void maybeShowOnboarding() {
        boolean registerToken = view.canRegisterPushToken();
        if (registerToken) {
            model.registerPushToken();
        }
    }


    /**
     * Applies the company's three colors to the app theme and persists only the primary one.
     */
    private void applyTheme(UserSession userSet) {
        AppUtils.setThemeColors(
                userSet.getCompany().getColor(),
                userSet.getCompany().getSecondColor(),
                userSet.getCompany().getThirdColor()
        );
        model.saveClientColor(userSet.getCompany().getColor());
    }

    /**
     * Priority order: a shared URI opens a notice; any action other than single or multiple send
     * shows the bottom bar; a send action not yet consumed shows the notice for that action; a
     * consumed send action does nothing.
     */
    private void openInitialScreen() {
        if (!TextUtils.isEmpty(sharedUri)) {
            view.openNotice(sharedUri);
        } else if (!Intent.ACTION_SEND.equals(action) && !Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            view.showBottomBar();
        } else if (!model.isIntentConsumed()) {
            view.showNotice(action);
        }
    }

    /**
     * Rebuilds the session from storage. On success it updates the model and view, re-themes,
     * refreshes client config with loading shown and may register the push token. A null session
     * clears the login data and opens the login screen.
     */
    private void reloadUserData() {
        view.showCalendar();
        UserSession userData = UserSession.reloadInstance(view.getActivity());
        if (userData != null) {
            model.updateUserData(userData);
            view.showUserSettings(userData);
            String mainColor = userData.getCompany().getColor();
            String headerColor = userData.getCompany().getSecondColor();
            String headerColor2 = userData.getCompany().getThirdColor();
            AppUtils.setThemeColors(mainColor, headerColor, headerColor2);
            view.showUserCard(userData);
            String className = model.getUserName();
            view.showUserProfile(userData, className, true, true);
            model.refreshClientConfig(true);
            boolean registerToken = view.canRegisterPushToken();
            if (registerToken) {
                model.registerPushToken();
            }
            ((HomeActivityView) view.getActivity()).updateAvatar(userData.getImageUrl());
        } else {
            model.clearLoginData();
            view.openLoginScreen();
        }
    }

    /**
     * Leaves the badges untouched while the selected menu index is 1. The same unread flag drives
     * both the badge and the refresh indicator.
     */
    private void updateBadges(ArrayList<Notification> unreadMessageList) {
        boolean inChatModule = model.getUserData().getSelectedMenuIndex() == 1;
        if (inChatModule) {
            return;
        }
        String lastUpdate = model.getLastUpdateTime();
        NotificationCounter badgeManager = new NotificationCounter();
        // Unread state is judged against the model's last update time.
        boolean hasNewNotifications = badgeManager.hasUnread(unreadMessageList, lastUpdate);
        int totalCount = badgeManager.getUnreadCount();
        view.setBadgeCount(hasNewNotifications, totalCount);
        view.setRefreshing(hasNewNotifications);

    }

    /**
     * Recomputes badges from the cached coworker list; with no cache nothing changes.
     */
    @Override
    public void hideMenu() {
        NotificationList coworkerList = model.getCachedCoworkers();
        if (coworkerList != null) {
            updateBadges(coworkerList.getUnread());
        }
    }

    /**
     * Builds an AccountRequest from the title and content and sends it with the session's client
     * id; without a session, nothing is sent.
     */
    @Override
    public void showAccountSwitch(String title, String content, String buttonText) {
        LoginConfig clientConnectionSettings = model.getSession();
        if (clientConnectionSettings != null) {
            requestItemsRefresh(
                    new AccountRequest(title, content),
                    clientConnectionSettings.getClientId()
            );
        }
    }

    @Override
    public void showWorkingHoursIntro() {
        // Acts only when the launch login flag is off; in that case setMenuEnabled receives false.
        boolean lbHours = loggedIn;
        if (!lbHours) {
            model.setMenuEnabled(lbHours);
            view.showEmptyView();
            model.refreshClientConfig(true);
        }
    }

    @Override
    public void onBiometricLogin(AppStatus profileData, boolean forced) {
        // Marked before the null check, so even a null status counts as loaded.
        userLoaded = true;
        boolean noBiometricActive;
        if (profileData != null) {
            pendingProfile = profileData;
            noBiometricActive = !model.isFingerprintEnabled();
            // When fingerprint is enabled, loggedIn is false and forced is false, the result is
            // false without asking the view; in every other case the view decides. Example:
            // fingerprint off gives noBiometricActive true, so isBiometricAvailable is called.
            boolean withCredentials = !noBiometricActive && !loggedIn && !forced ? false : view.isBiometricAvailable(profileData);
            MainNavigationTarget info = profileData.getWorkingHoursStatus();
            if (info != null) {
                model.setWorkingHoursIntroEnabled(info.getEnabled() == 1);
                model.saveWorkingHoursConfig(info.getWorkingHoursConfig());
                // This local shadows the field and holds the model's working-hours intro flag, not
                // the login state.
                boolean loggedIn = model.shouldShowWorkingHoursIntro();
                // The back button is hidden when working hours are enabled, no entry has been
                // recorded yet and the intro should be shown.
                if (info.getLastEntry() == null && info.getEnabled() == 1 && loggedIn) {
                    view.hideBackButton();
                }
                ((NavigationHost) view).bindWorkingHours(profileData.getWorkingHoursStatus());
                // A false withCredentials result also refreshes the bound working-hours status.
                if (!withCredentials) {
                    ((NavigationHost) view).refreshWorkingHours(profileData.getWorkingHoursStatus());
                }
            }
        }
    }

    @Override
    public void onUserSwitched(UserSession profileUser, String messageId, String priorId) {
        model.setDoLogin(true);
        boolean turnChange = false;
        UserSession session = model.getUserData();
        if (session != null) {
            // All four checks must pass: a non-null profile, handleMaintenanceMode returning
            // false, the same user id and an OK status. handleMaintenanceMode runs only after the
            // null check succeeds.
            if (profileUser != null
                    && !((BaseActivity) view.getActivity()).handleMaintenanceMode(profileUser.getConfig().getMode(), profileUser.getConfig().getModeMsg())
                    && session.getId().equals(profileUser.getId()) && profileUser.isStatusOk()) {
                // Nothing is reapplied when the message id matches the prior one. messageId must
                // not be null, because equals is called on it.
                if (!messageId.equals(priorId)) {
                    // Computed against the old session before saveNewUser replaces it, so the
                    // comparison still sees the previous values.
                    turnChange = session.hasChanged(profileUser, areaId);
                    UserSession activeUser = model.saveNewUser(profileUser, messageId);
                    ((BaseActivity) view.getActivity()).updateModeBanner();
                    String mainColor = activeUser.getCompany().getColor();
                    String headerColor = activeUser.getCompany().getSecondColor();
                    String widgetColor = activeUser.getCompany().getThirdColor();
                    AppUtils.setThemeColors(mainColor, headerColor, widgetColor);
                    view.showUserCard(activeUser);
                    view.showUserSettings(activeUser);
                    String className = model.getUserName();
                    view.showUserProfile(activeUser, className, turnChange, false);
                    boolean showChat = activeUser.getCompany().hasChat();
                    if (showChat) {
                        ChatChannel.connect(view.getActivity(), activeUser.getSessionId(), activeUser.getId());
                    }
                }
            } else if (profileUser == null || profileUser.getStatus() == 0 || profileUser.getStatus() == -1) {
                view.showFilters();
            }
        }
        // Dispatched on every call, even when there is no session.
        Events.dispatch(ActionType.USER_UPDATED, null);
    }

    @Override
    public void onCacheLoaded(NotificationList notificationCount, boolean showNotice, String showSwipe) {
        notificationsLoaded = true;
        if (notificationCount != null) {
            // The chat unread total is pushed to the tab only when a list arrived.
            LifecycleRegistry.notifyPause();
            view.setTab(notificationCount.getTotalUnreadChatMessages());
        }
    }

    @Override
    public void finishLoading() {
    }

    @Override
    public void showMessage(String userName) {
        // The argument becomes areaId even when it is empty, but it is persisted through
        // saveUserName only when non-empty.
        areaId = userName;
        if (!TextUtils.isEmpty(userName)) {
            model.saveUserName(userName);
        }
    }

    @Override
    public boolean checkPermission(ActionType messageType, boolean visible) {
        // For USER_UPDATED, it runs any catch-up loads still pending by the flags, registers the
        // push token if it was never sent, checks password expiry and always returns true.
        // APP_STATUS only tries a refresh, and every other type returns visible unchanged.
        if (messageType == ActionType.USER_UPDATED) {
            if (!notificationsLoaded) {
                model.refreshClientConfig(true);
            }
            if (!userLoaded) {
                maybeRefresh(false);
            }
            boolean tokenSaved = model.isTokenSent();
            if (!tokenSaved) {
                model.registerPushToken();
            }
            showPasswordExpiration();
            visible = true;
        } else if (messageType == ActionType.APP_STATUS) {
            maybeRefresh(false);
        }
        return visible;
    }

    @Override
    public void restoreArguments(Bundle extras, Uri data, String intentAction) {
        // Null extras leave the earlier login and identifier values in place, while the action is
        // overwritten on every call, even with null.
        if (extras != null) {
            // The login flag defaults to false when the key is absent.
            loggedIn = extras.getBoolean(StringDecoder.decode(-486187461971389L), false);
            hasIdentifier = !TextUtils.isEmpty(extras.getString("identifier", ""));
        }
        if (data != null) {
            sharedUri = data.toString();
        }
        action = intentAction;
    }

    @Override
    public void refresh() {
        // Runs before the user check, so the login flag is applied even when session data still
        // has to load.
        initSession();
        UserSession user = model.getUserData();
        if (user == null) {
            // With no cached user, only the load is requested; the model's callbacks then continue
            // the flow.
            model.loadSessionData();
        } else {
            view.initLifecycle();
            // The security check may open the login screen, but the remaining painting steps still
            // run afterwards.
            checkSecurity(hasIdentifier);
            view.closeScreen();
            resetViews();
            applyTheme(user);
            view.showBackButton();
            view.showSessionInfo(user);
            view.showMenuFor(user);
            maybeShowOnboarding();
            openInitialScreen();
            view.applyDecoration(user.getConfig().getDecoration());
            view.showOverlay();
        }
    }

    @Override
    public void onResume() {
        // After a status has arrived, resuming only re-checks biometrics for a stored profile;
        // before that, it tries a refresh with loading shown.
        if (userLoaded) {
            if (pendingProfile != null) {
                view.isBiometricAvailable(pendingProfile);
            }
        } else {
            maybeRefresh(true);
        }
    }


    @Override
    public void refreshUserSession() {
        model.refreshUserSession();
    }

    @Override
    public void findUserData(String messageText, String workerId) {
        // A matching user produces a translated confirmation naming that user; otherwise nothing
        // is shown.
        UserSession targetProfile = model.findUserData(messageText, workerId);
        if (targetProfile != null) {
            String confirmationMsg = StringUtils.translate("NOTIFICATION_CHANGE_USER_MSG");
            String formatted = AppUtils.formatText(confirmationMsg, targetProfile.getFullName());
            view.showRecordForUser(formatted, targetProfile);
        }
    }

    @Override
    public void onActivityEvent(ChatDraft payload) {
        CompanyArea destinationBean = payload.getDestination().getCompanyArea();
        // The destination area id "-2" sends the draft straight back to the view. getDestination
        // and its company area must both be non-null.
        boolean hasPreview = payload.getDestination().getCompanyArea().getId().equals(String.valueOf(-2));
        if (hasPreview) {
            view.onScreenEvent(payload);
        } else {
            // A draft counts as an event when it has no category or its category type is 8.
            boolean isEvent = (payload.getDestination().getCategory() == null || payload.getDestination().getCategory().getType() == 8);
            // An area without a type is replaced by the model's lookup by id, which may return
            // null and then open nothing.
            if (TextUtils.isEmpty(destinationBean.getType())) {
                destinationBean = model.findCompanyArea(destinationBean.getId(), isEvent);
            }
            if (destinationBean != null) {
                view.openArea(destinationBean, isEvent, false, 0);
            }
        }
    }

    /**
     * With multiple areas, it returns the home area unless areaId is "-7". With a single list, it
     * returns the first area unless that area is already selected. Example: areaId "-7" with
     * multiple areas gives null. User data must be present.
     */
    @Override
    public AreaEvent getSettings() {
        UserSession user = model.getUserData();
        if (user.hasMultipleAreas()) {
            boolean islandOpen = !areaId.equals(String.valueOf(-7));
            if (islandOpen) {
                CompanyArea feed = AppUtils.createHomeArea(user.getCompany().getHomeIcon());
                return new AreaEvent(feed, user);
            }
        } else {
            ArrayList<CompanyArea> menus = user.getCompany().getAreas();
            if (!menus.isEmpty()) {
                CompanyArea feed = menus.get(0);
                boolean firstAreaActive = !areaId.equals(feed.getId());
                if (firstAreaActive) {
                    return new AreaEvent(feed, user);
                }
            }
        }
        return null;
    }

    @Override
    public void openWebView(String identifier, String typeString, String label) {
        int juid = 15;
        // identifier must parse as an int or parseInt throws NumberFormatException. Mapping: 15
        // shows the user header; 7 gives isAreaType false; 9 gives isAreaType false and the
        // feedback flag true; any other number gives isAreaType true with feedback false.
        if (Integer.parseInt(identifier) == juid) {
            UserSession account = model.getUserData();
            if (account != null) {
                view.showUserHeader(account);
            }
        } else {
            boolean isAreaType = Integer.parseInt(identifier) != 7;
            boolean isFeedBackButton = Integer.parseInt(identifier) == 9;
            if (isFeedBackButton) {
                isAreaType = false;
            }
            CompanyArea selectedMenu = model.findCompanyArea(typeString, isAreaType);
            if (selectedMenu != null) {
                view.openArea(selectedMenu, isAreaType, isFeedBackButton, 0);
            }
        }
    }

    @Override
    public void showLogin() {
        view.showSnackbar();
        // reloadUserData may already have sent the user to login, and the early return then skips
        // the message.
        reloadUserData();
        UserSession logoutInfo = model.getUserData();
        if (logoutInfo == null) {
            return;
        }
        updateLanguage(logoutInfo);
        showPasswordExpiration();
        String baseMessage = StringUtils.translate("ACCOUNT_CHANGED_MSG");
        String accountInitial = AppUtils.formatText(baseMessage, logoutInfo.getFullName());
        view.showWarning(accountInitial);
    }

    @Override
    public void onGoogleSignIn(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed, so every failure path goes
            // through the status-code branches below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            LoginConfig hints = model.getSession();
            if (hints != null) {
                view.onGoogleAccount(String.valueOf(hints.getClientId()), account);
            }
        } catch (ApiException e) {
            int statusCode = e.getStatusCode();
            // SIGN_IN_REQUIRED shows the session's hint and requests a full sync. Failed or
            // cancelled sign-in only syncs, a network error shows a dialog, and any other code is
            // ignored.
            boolean wrongAccount = statusCode == GoogleSignInStatusCodes.SIGN_IN_REQUIRED;
            if (wrongAccount) {
                LoginConfig hints = model.getSession();
                if (hints != null) {
                    view.showHint(hints.getClientApi());
                }
                model.requestFullSync();
            } else {
                boolean closedPopup = statusCode == GoogleSignInStatusCodes.SIGN_IN_FAILED
                        || statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED;
                if (closedPopup) {
                    model.requestFullSync();
                } else {
                    boolean noNetwork = statusCode == CommonStatusCodes.NETWORK_ERROR;
                    if (noNetwork) {
                        view.showDialog(
                                StringUtils.translate("ERROR"),
                                StringUtils.translate("CONNECTION_ERROR")
                        );
                    }
                }
            }
        }
    }

    @Override
    public void resetLoginFlag() {
        loggedIn = false;
    }

    @Override
    public void updateUserData(UserSession profileUser) {
        // The chosen user is selected before reloadUserData, so the reload reads that user's
        // stored session.
        model.selectUser(profileUser.getId());
        reloadUserData();
        model.setMenuEnabled(loggedIn);
        String template = StringUtils.translate("ACCOUNT_CHANGED_MSG");
        String notification = AppUtils.formatText(template, profileUser.getFullName());
        view.showRecordCount(notification);
    }

    @Override
    public void reloadData() {
        UserSession existingProfile = model.getUserData();
        if (existingProfile != null) {
            // Storing the current expiration sets the marker that isPasswordExpiring checks, which
            // suppresses the alert until clearIdentifier finds the date past.
            model.savePasswordExpiration(existingProfile.getPasswordExpiration());
        }
    }

    @Override
    public void openFilter(AccountRequest card) {
        LoginConfig profileConfig = model.getSession();
        if (profileConfig != null) {
            requestItemsRefresh(card, profileConfig.getClientId());
        }
    }

    @Override
    public void loadUserData(UserSession data, LogoutType logoutType) {
        model.selectUser(data.getId());
        reloadUserData();
        view.showSnackbar();
        view.showEmptyView();
        updateLanguage(data);
        model.setMenuEnabled(loggedIn);
        maybeRefresh(false);
        // The chat channel is closed after the switch, whatever the logout type.
        ChatChannel.disconnect();
        StringBuilder msgBuilder = new StringBuilder();
        // Authorization errors and account deletion add their own translated line and a blank line
        // before the account-changed text; other logout types show only that text.
        if (logoutType == LogoutType.ERROR_AUTHORIZATION) {
            msgBuilder.append(StringUtils.translate("EXPIRED_SESSION"));
            msgBuilder.append("\n");
            msgBuilder.append("\n");
        } else if (logoutType == LogoutType.DELETE_ACCOUNT) {
            msgBuilder.append(StringUtils.translate("ACCOUNT_SUCCESSFULLY_DELETED"));
            msgBuilder.append("\n");
            msgBuilder.append("\n");
        }
        String warningMsg = msgBuilder.append(AppUtils.formatText(StringUtils.translate("ACCOUNT_CHANGED_MSG"), data.getFullName())).toString();
        view.showDialog(StringUtils.translate("ACCOUNT_CHANGED"), warningMsg);
    }

    @Override
    public void refreshClientConfig() {
        model.refreshClientConfig(false);
    }

    @Override
    public void setPendingProfile(AppStatus biometricData) {
        pendingProfile = biometricData;
    }

    @Override
    public void requestSync() {
        model.requestSync();
    }

    @Override
    public void loginWithStoredCredentials() {
        model.loginWithStoredCredentials();
    }

    @Override
    public void clearAppCache() {
        model.clearAppCache();
    }

    /**
     * Callers in this class pass the session's client id as index.
     */
    @Override
    public void requestItemsRefresh(AccountRequest photo, int index) {
        model.requestItemsRefresh(photo, index);
    }

    @Override
    public void resetUserLoaded() {
        // After this, the next onResume or USER_UPDATED check will call maybeRefresh again.
        userLoaded = false;
    }

    @Override
    public void requestItemsPage(AccountRequest nodes, int originScreen) {
        model.requestItemsPage(nodes, originScreen);
    }

    @Override
    public void openHome() {
        ((HomeActivityView) view).openHome();
    }

    @Override
    public AppStatus getPendingProfile() {
        return pendingProfile;
    }

    @Override
    public void requestDetail(AccountRequest entry) {
        model.requestDetail(entry);
    }
    @Override
    public void requestFullSync() {
        model.requestFullSync();
    }

    @Override
    public UserSession getUserData() {
        return model.getUserData();
    }

    @Override
    public String getUserName() {
        return model.getUserName();
    }

    @Override
    public String getAreaId() {
        return areaId;
    }

    @Override
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public void showCompanyArea(CompanyArea filter, boolean previewEnabled, boolean showResults, int position) {
        view.openArea(filter, previewEnabled, showResults, position);
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void hideEmptyView() {
        view.hideEmptyView();
    }
}
