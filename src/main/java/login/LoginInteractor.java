/*
 * Sets out the contract for the login back end. A view is attached first, then credential login
 * and password recovery start requests whose outcomes go back to that view, while the session
 * methods save, read and clear stored user data.
 */
package login;

import app.login.LoginLinkBinder;
import app.model3.LoginConfig;
import app.model3.UserSession;
import app.navigation.AppDatabase;

public interface LoginInteractor {

    /**
     * Call this before either request method, because the implementation reports every result to
     * this view.
     */
    void attachView(LoginView loginView);

    String getStoredUserId();

    void saveUserSession(UserSession userSession,
                     String username,
                     String password,
                     String registrationCode,
                     LoginConfig selectedUser,
                     boolean isRememberPasswordChecked);

    void loginWithCredentials(String username,
                    String password,
                    String registrationCode,
                    int typeLogin,
                    LoginLinkBinder selectedUser,
                    boolean isRememberPasswordChecked);

    void requestPasswordRecovery(String email,
                       String tokenPorFullName,
                       String fingerprintOrLastname);

    AppDatabase getDataBase();

    void clearSession();

    UserSession getUserData();
}
