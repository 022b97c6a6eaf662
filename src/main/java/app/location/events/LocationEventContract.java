/*
 * Model side of the location event screen: connects a presenter and fetches events for an event
 * type id.
 */
package app.location.events;

import com.valtevel.woworker.beans.LocationEvent;

import app.events.presenter.EventsView;
import app.mvp.SessionView;

import java.util.ArrayList;

public interface LocationEventContract extends SessionView {

    void setPresenter(EventsView presenter);
    ArrayList<LocationEvent> fetchEvents(String eventTypeId);
}
