/*
 * Declares the model side of the event type screen: loading types for a company area and
 * registering the EventsView that receives async results.
 */
package app.eventtype;

import com.valtevel.woworker.beans.EventType;

import app.events.presenter.EventsView;
import app.mvp.SessionView;

import java.util.ArrayList;

public interface EventTypeContract extends SessionView {

    ArrayList<EventType> loadEventTypes(String companyAreaId);
    void setPresenter(EventsView presenter);
}
