package notifications;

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
}
