package login;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

/**
 * Told of the steps of a Google sign-in run by {@link LoginRoute} or logintask.LoginTask, and of
 * the credentials it produces.
 */
public interface LoginListener {

    /**
     * @return the screen the sign-in runs on.
     */
    Activity getContext();

    /**
     * A sign-in step started.
     */
    void onLoadingStarted();

    /**
     * The sign-in step ended.
     */
    void onLoadingFinished();

    /**
     * The Google account picker returned.
     *
     * @param task the signed-in account, or the sign-in's failure.
     */
    void onGoogleSignIn(Task<GoogleSignInAccount> task);

    /**
     * A silent sign-in with the last Google account returned.
     *
     * @param task the signed-in account, or the sign-in's failure.
     */
    void onGoogleSignInResult(Task<GoogleSignInAccount> task);

    /**
     * The sign-in gave credentials to log in to the app with.
     *
     * @param user     the user (the Google account's address).
     * @param password the password (the Google ID token).
     */
    void onCredentials(String user, String password);

    /**
     * The sign-in gave credentials and the address the user signs in with.
     *
     * @param user     the user.
     * @param password the password.
     * @param email    the user's address.
     */
    void onEmailLogin(String user, String password, String email);

    /**
     * The sign-in could not give credentials.
     *
     * @param message what went wrong.
     */
    void onCredentialError(String message);
}
