package notifications;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands notifications to the started screens (registered in onStart, removed in onStop).
 */
public final class NotificationCenter {

    private static final List<NotificationListener> listeners = new ArrayList<>();

    private NotificationCenter() {
    }

    /**
     * @param listener a screen to tell; added once.
     */
    public static synchronized void register(NotificationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * @param listener a screen to stop telling.
     */
    public static synchronized void unregister(NotificationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Hands a notification to every registered screen (a chat message shows the chat banner, a
     * meeting invitation opens its dialog).
     *
     * @param type   kind of notification.
     * @param params data of the notification, may be null.
     * @return true when a screen showed it, so no system notification is needed.
     */
    public static boolean post(NotificationType type, Bundle params) {
        List<NotificationListener> targets;
        synchronized (NotificationCenter.class) {
            targets = new ArrayList<>(listeners);
        }
        boolean shown = false;
        for (NotificationListener listener : targets) {
            shown |= listener.onNotificationAction(type, params);
        }
        return shown;
    }
}
