/*
 * Callback through which a working-hours page hands back an updated navigation target or asks for
 * a refresh.
 */
package app.workinghours;

import app.model3.MainNavigationTarget;

public interface WorkingHoursDataListener {
    void onConfigReady(MainNavigationTarget target);

    void onRefresh();
}
