/*
 * Lists the per-user storage and session operations of the wall model, with setSessionListener
 * supplying the AreaView that receives sync results.
 */
package app.wall2;

import com.valtevel.woworker.beans.WorkingHoursConfig;

import app.model3.NotificationList;
import app.model3.UserSession;

public interface WorkingHoursIntroModelContract {
    void setSessionListener(AreaView listener);

    UserSession getUserData();

    NotificationList getCachedConfig();

    String clearStoredSession();

    boolean hasValidConfig();

    void refreshIfExpired();

    void saveIntroState(boolean introViewed, WorkingHoursConfig config);

    boolean isIntentConsumed();

    boolean isIntroViewed();

    boolean isRestricted();
}
