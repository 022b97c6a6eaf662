/*
 * Alert tabs presenter that adds nothing to NotificationIntentFactory beyond taking an Activity.
 */
package app.alerts;

import android.app.Activity;

import app.notification.NotificationIntentFactory;

public class AlertsTabsPresenter extends NotificationIntentFactory {

    public AlertsTabsPresenter(Activity activity) {
        super(activity);
    }
}
