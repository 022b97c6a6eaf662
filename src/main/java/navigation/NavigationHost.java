package navigation;

import account.AccountRequest;
import app.model3.AppStatus;
import app.model3.MainNavigationTarget;
import app.model3.UserSession;
import login.LoginListener;
import login.LoginRoute;
import loginresult.LoginResultListener;
import session2.LogoutType;

/**
 * The main screen told of the app status and the working-hours state loaded by its pages.
 */
public interface NavigationHost {

    /**
     * @param status the app status just loaded.
     */
    void updateStatus(AppStatus status);

    /**
     * Shows the working-hours state in the menu.
     *
     * @param status the working-hours state.
     */
    void bindWorkingHours(MainNavigationTarget status);

    /**
     * Refreshes the working-hours day with a state fresh from the backend.
     *
     * @param status the working-hours state.
     */
    void refreshWorkingHours(MainNavigationTarget status);

    /**
     * @param route the Google sign-in to complete once the user's account is known.
     */
    void setLoginHelper(LoginRoute route);

    /**
     * @return told of the steps of a Google sign-in started from the screen, may be null.
     */
    LoginListener getNavigationHandler();

    /**
     * @return ends a sign-in started from the screen, may be null.
     */
    LoginResultListener getLogin();

    /**
     * Signs in to an account chosen from a list.
     *
     * @param account the account's credentials.
     * @param action  what the sign-in is for.
     */
    void saveAccount(AccountRequest account, int action);

    /**
     * Signs in to the account a notification is for.
     *
     * @param account the account's credentials.
     * @param action  what the sign-in is for.
     */
    void onNotificationAction(AccountRequest account, int action);

    /**
     * Loads the user after a logout or an account switch.
     */
    void loadUser(UserSession user, LogoutType type);

    /**
     * Goes to the login screen and closes this one.
     */
    void openLoginScreen();

    /**
     * Opens a universal link.
     *
     * @param link the link's value.
     */
    void openNotice(String link);

    /**
     * Loads the signed-in user again.
     */
    void reloadUser();
}
