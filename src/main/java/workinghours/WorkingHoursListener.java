package workinghours;

import android.os.Bundle;

import app.model3.MainNavigationTarget;
import app.model3.UserSession;
import events.ActionType;
import session2.LogoutType;

/**
 * Screen that hosts the working hours prompt: told when the session is ready and what the user
 * chose in the prompt. Screens without a navigation or working hours section keep the defaults,
 * which do nothing.
 */
public interface WorkingHoursListener {

    /** The session was loaded; type tells how a logout, if any, happened. */
    void onSessionReady(UserSession session, LogoutType type);

    /** Selects the navigation entry of the working hours status shown. */
    default void setSelectedItem(MainNavigationTarget item) {
    }

    /** Opens the working hours screen. */
    default void openWorkingHours() {
    }

    /** Handles an action chosen in the prompt; true when handled. */
    default boolean handleAction(ActionType action, Bundle data) {
        return false;
    }
}
