package events;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus: screens register while they are shown, and {@link #dispatch} asks each
 * of them to handle an event.
 */
public final class Events {

    private static final List<Object> subscribers = new ArrayList<>();

    private Events() {
    }

    /**
     * @param listener a listener to add; added once.
     */
    public static synchronized void register(ActionListener listener) {
        add(listener);
    }

    /**
     * @param subscriber a subscriber to add; added once.
     */
    public static synchronized void register(EventSubscriber subscriber) {
        add(subscriber);
    }

    /**
     * @param subscriber a listener or subscriber to remove.
     */
    public static synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * Sends an event to every registered screen.
     *
     * @param type   the event.
     * @param extras data of the event, may be null.
     * @return true when at least one screen handled it.
     */
    public static boolean dispatch(ActionType type, Bundle extras) {
        List<Object> current;
        synchronized (Events.class) {
            current = new ArrayList<>(subscribers);
        }
        boolean handled = false;
        for (Object subscriber : current) {
            if (subscriber instanceof ActionListener) {
                handled |= ((ActionListener) subscriber).onAction(type, extras);
            } else if (subscriber instanceof EventSubscriber) {
                handled |= ((EventSubscriber) subscriber).canHandleEvent(type, extras);
            }
        }
        return handled;
    }

    private static void add(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }
}
