package events;

import android.os.Bundle;

/**
 * A screen registered with {@link Events} that tells whether it takes an event.
 */
public interface EventSubscriber {

    /**
     * @param type   the event.
     * @param extras data of the event, may be null.
     * @return true when this subscriber handles the event.
     */
    boolean canHandleEvent(ActionType type, Bundle extras);
}
