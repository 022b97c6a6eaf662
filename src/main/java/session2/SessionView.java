package session2;

/**
 * The main screen's presenter as the session gate (LogoutPresenter) sees it.
 */
public interface SessionView {

    /**
     * The user passed the biometric check: the session is opened again with the stored
     * credentials.
     */
    void loginWithStoredCredentials();

    /**
     * Empties the app's local cache.
     */
    void clearAppCache();
}
