package events;

import android.os.Bundle;

/**
 * A screen registered with {@link Events} that acts on events.
 */
public interface ActionListener {

    /**
     * @param type  the event.
     * @param extras data of the event, may be null.
     * @return true when the event was handled.
     */
    boolean onAction(ActionType type, Bundle extras);
}
