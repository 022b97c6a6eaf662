package login;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

import app.activities.BaseActivity;

/**
 * Google sign-in for a company: the company's API key is the server client id the Google ID token
 * is requested for. Built with the action "logout" it signs the user out of Google; with any other
 * action it opens the Google account picker, whose result goes to the listener's onGoogleSignIn.
 */
public class LoginRoute {

    private static final String LOGOUT = "logout";

    protected final LoginListener listener;
    private final String clientApi;

    /**
     * Runs the action at once.
     *
     * @param listener  told of the sign-in's steps and results.
     * @param clientApi the company's API key, used as the server client id.
     * @param action    "logout" to sign out, otherwise a sign-in.
     */
    public LoginRoute(LoginListener listener, String clientApi, String action) {
        this(listener, clientApi, action, null);
    }

    /**
     * @param accountName the Google account to propose, may be null.
     */
    protected LoginRoute(LoginListener listener, String clientApi, String action, String accountName) {
        this.listener = listener;
        this.clientApi = clientApi;
        if (listener == null || listener.getContext() == null) {
            return;
        }
        GoogleSignInClient client = GoogleSignIn.getClient(listener.getContext(), buildOptions(accountName));
        if (LOGOUT.equals(action)) {
            client.signOut();
        } else {
            signIn(client);
        }
    }

    /**
     * Completes the sign-in with the Google ID token of the account chosen: the account's address
     * and the token are handed to the listener as the credentials to log in with.
     *
     * @param clientId the company's client id the token is for.
     * @param idToken  the Google ID token.
     */
    public void loginWithToken(String clientId, String idToken) {
        if (listener == null) {
            return;
        }
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(listener.getContext());
        if (idToken == null || account == null) {
            listener.onCredentialError(null);
            return;
        }
        listener.onCredentials(account.getEmail(), idToken);
    }

    private GoogleSignInOptions buildOptions(String accountName) {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail();
        if (clientApi != null && !clientApi.isEmpty()) {
            builder.requestIdToken(clientApi);
        }
        if (accountName != null && !accountName.isEmpty()) {
            builder.setAccountName(accountName);
        }
        return builder.build();
    }

    private void signIn(GoogleSignInClient client) {
        Activity activity = listener.getContext();
        listener.onLoadingStarted();
        Intent intent = client.getSignInIntent();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).launchActivityForResult(intent, result -> {
                listener.onLoadingFinished();
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
                listener.onGoogleSignIn(task);
            });
        } else {
            // Without a host that returns results, the last account is tried silently.
            client.silentSignIn().addOnCompleteListener(task -> {
                listener.onLoadingFinished();
                listener.onGoogleSignInResult(task);
            });
        }
    }
}
