package push;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands pushed messages to the screens that list notifications while they are shown.
 */
public final class NotificationListeners {

    /**
     * A screen told of pushed messages.
     */
    public interface Listener {

        /**
         * @param body   text of the message.
         * @param header title of the message.
         * @param code   kind of the message.
         * @return true when the screen took it.
         */
        boolean onNotificationReceived(String body, String header, int code);
    }

    private static final List<Listener> listeners = new ArrayList<>();

    private NotificationListeners() {
    }

    /**
     * @param listener a screen to tell; added once.
     */
    public static synchronized void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * @param listener a screen to stop telling.
     */
    public static synchronized void unregister(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Hands a pushed message to every registered screen (the alerts list reloads).
     *
     * @param body   text of the message.
     * @param header title of the message.
     * @param code   kind of the message.
     * @return true when a screen took it.
     */
    public static boolean post(String body, String header, int code) {
        List<Listener> targets;
        synchronized (NotificationListeners.class) {
            targets = new ArrayList<>(listeners);
        }
        boolean taken = false;
        for (Listener listener : targets) {
            taken |= listener.onNotificationReceived(body, header, code);
        }
        return taken;
    }
}
