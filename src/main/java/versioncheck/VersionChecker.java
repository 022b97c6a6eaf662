package versioncheck;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.activities.BaseActivity;
import app.model3.UserSession;

/**
 * Asks the store (Play in-app updates) whether a newer version exists, and offers a flexible
 * update when one does. Without the Play Store the query fails and nothing is offered.
 */
public class VersionChecker {

    private final BaseActivity activity;

    /**
     * @param activity the screen that offers the update.
     * @param user     the signed-in user, may be null.
     */
    public VersionChecker(BaseActivity activity, UserSession user) {
        this.activity = activity;
    }

    /**
     * Starts the query; an available update is offered through {@link BaseActivity#forceUpdate}.
     */
    public void check() {
        AppUpdateManagerFactory.create(activity).getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && !activity.isFinishing()) {
                activity.forceUpdate(false);
            }
        });
    }
}
