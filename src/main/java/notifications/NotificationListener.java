package notifications;

import android.os.Bundle;

/**
 * A screen told of notifications through {@link NotificationCenter} while it is started.
 */
public interface NotificationListener {

    /**
     * @param type   kind of notification.
     * @param params data of the notification, may be null.
     * @return true when the screen showed it, so no system notification is needed.
     */
    boolean onNotificationAction(NotificationType type, Bundle params);
}
