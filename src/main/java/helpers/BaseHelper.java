package helpers;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.ui.settings.security.change_password.ChangePasswordActivity;

import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

/**
 * Base of the screen helpers: holds the screen, the session current when the helper was made and
 * the key-value store, and answers the account questions the settings screen asks.
 */
public class BaseHelper {

    protected final Activity activity;
    protected final UserSession session;
    protected final AppDatabase database;

    public BaseHelper(Activity activity, UserSession session, AppDatabase database) {
        this.activity = activity;
        this.session = session;
        this.database = database;
    }

    /**
     * @return true when the stored accounts can be listed and switched: there is a session and it
     * is not a restricted one (menu index 1).
     */
    public boolean isChatReady() {
        return session != null && session.getSelectedMenuIndex() == 0;
    }

    /**
     * Tells whether the user signed in with a password of their own, so the security section
     * (password change and its expiration notice) applies. Users of an external sign-in have a
     * login URL stored for them.
     *
     * @param token the device's current push token; the check does not depend on it.
     * @return true for a session signed in with a password.
     */
    public boolean isEmailPending(String token) {
        if (session == null || database == null) {
            return false;
        }
        return TextUtils.isEmpty(database.loadValue(PreferenceKeys.loginUrlKey(session.getId())));
    }

    /**
     * @return the intent that opens the password change screen, or null without a session.
     */
    public Intent getChatIntent() {
        if (session == null || activity == null) {
            return null;
        }
        return new Intent(activity, ChangePasswordActivity.class);
    }
}
