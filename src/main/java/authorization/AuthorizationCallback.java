package authorization;

import androidx.annotation.Nullable;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;

/**
 * The sign-in screen that {@link AuthIntents} reports to while the identity provider's page is
 * shown.
 */
public interface AuthorizationCallback {

    /**
     * Shows the progress while the provider's page is prepared.
     */
    void showLoading();

    /**
     * Hides the progress.
     */
    void hideLoading();

    /**
     * The flow ended without a result to report.
     */
    void closeScreen();

    /**
     * The user left the provider's page, or it failed.
     *
     * @param exception the provider's error, null when the user cancelled.
     */
    void cancelLogin(@Nullable AuthorizationException exception);

    /**
     * The provider answered.
     *
     * @param response  the authorization response, null on error.
     * @param exception the error, null on success.
     * @param service   the service to exchange the response's code for tokens with.
     */
    void handleAuthResponse(@Nullable AuthorizationResponse response, @Nullable AuthorizationException exception,
                            @Nullable AuthorizationService service);
}
