/*
 * Keeps one process-wide listener list without duplicates and forwards resume or pause to the
 * listeners in registration order.
 */
package lifecycle;

import java.util.ArrayList;

public class LifecycleRegistry {

    private static final ArrayList<LifecycleListener> listeners = new ArrayList<>();

    public static void addListener(LifecycleListener listener) {

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    /**
     * A listener that adds or removes itself during this loop makes the iterator throw
     * ConcurrentModificationException.
     */
    public static void notifyResume() {

        for (LifecycleListener listener : listeners) {
            listener.onResume3();
        }
    }

    public static void notifyPause() {

        for (LifecycleListener listener : listeners) {
            listener.onPause3();
        }
    }
}
