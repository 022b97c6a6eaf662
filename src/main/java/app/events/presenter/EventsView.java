package app.events.presenter;

import android.os.Bundle;

import com.valtevel.woworker.beans.EventType;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * View of the events
 */

public interface EventsView {

    /**
     * Show the data of the events
     *
     * @param locationEvent  events
     */
    void showLocationEvents(ArrayList<LocationEvent> locationEvent);

    /**
     * Show the event types
     *
     * @param eventTypes event types
     */
    void showEventTypes(ArrayList<EventType> eventTypes);

    /**
     * Receives the bundle saved for this view so its state can be restored.
     */
    void restoreState(Bundle savedInstanceState);

    void showMessage(String msg, boolean isLeadRole);

    /**
     * Reports a failure from a service call to the view.
     */
    void errorService(HappyException exception);

    void initPresenter();
}
