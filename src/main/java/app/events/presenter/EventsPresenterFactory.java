package app.events.presenter;

import java.util.HashMap;

import app.eventtype.EventTypePresenter;
import app.location.events.LocationEventPresenter;

/**
 * Factory of the presenters of events
 */

public class EventsPresenterFactory {

    /**
     * Variable to store the presenters of the event
     */
    private final HashMap<Integer, EventsView> presenters;

    /**
     * Constructor that initializes the list of presenters
     *
     * @param view view that the presenters are going to use
     */
    public EventsPresenterFactory(EventsListView view) {
        presenters = new HashMap<>();

        // Key 0 selects the event-type presenter and key 1 the location-event presenter; both
        // share the same list view.
        presenters.put(0, new EventTypePresenter(view));
        presenters.put(1, new LocationEventPresenter(view));

    }

    /**
     * Get the presenter
     *
     * @param type type of presenter to get
     *
     * @return the corresponding presenter
     */
    public EventsView getPresenter(int type) {
        // Any type other than 0 or 1 returns null, because the map holds no other entries.
        return presenters.get(type);
    }
}
