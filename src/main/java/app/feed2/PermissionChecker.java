package app.feed2;

import android.app.Activity;

/**
 * Tells whether the session options of a profile (adding or changing the signed-in account) may
 * be offered: only on the signed-in user's own profile, while its screen is open.
 */
public class PermissionChecker {

    private final Activity activity;
    private final boolean ownProfile;

    /**
     * @param activity   the screen showing the profile.
     * @param ownProfile whether the profile is the signed-in user's.
     */
    public PermissionChecker(Activity activity, boolean ownProfile) {
        this.activity = activity;
        this.ownProfile = ownProfile;
    }

    public boolean isAllowed() {
        return ownProfile && activity != null && !activity.isFinishing();
    }
}
