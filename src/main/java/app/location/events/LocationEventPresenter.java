/*
 * Runs the location event list screen between an EventsListView and a LocationEventModel.
 * restoreState reads the company and an optional temporal location from the saved Bundle.
 * initPresenter then shows the title and a refreshing state, and renders the cached list returned
 * by fetchEvents for that company's id. Fresh network results arrive in showLocationEvents, which
 * puts a built-in entry first and renders again. Each render builds a new adapter, and showMessage
 * builds one from a title filter over the full list. A row click passes the tagged event to
 * view.showItems. initPresenter calls company.getId(), so restoreState must have set a company
 * first.
 */
package app.location.events;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.EventType;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Objects;

import api.parser.StringUtils;

import app.events.presenter.EventsListView;
import app.events.presenter.EventsView;
import strings.StringDecoder;

public class LocationEventPresenter implements EventsView {

    private final EventsListView view;
    private final LocationEventContract model;

    private CompanyArea company;
    /**
     * Restored from the Bundle and flagged as temporal. It is also passed to each adapter as the
     * selected event, so its row shows the check icon.
     */
    private LocationEvent temporalLocation;

    /**
     * Full unfiltered list. showMessage always filters from this list, not from what the adapter
     * currently shows.
     */
    private ArrayList<LocationEvent> events = new ArrayList<>();
    /**
     * Replaced on every showList call; null until the first list is rendered.
     */
    private LocationEventAdapter adapter;

    public LocationEventPresenter(EventsListView view) {
        this.view = view;
        model = new LocationEventModel(view.getContext());
        model.setPresenter(this);
    }

    // ===== EventsView callbacks =====

    @Override
    public void showLocationEvents(ArrayList<LocationEvent> events) {
        // Prepend a synthetic first entry
        LocationEvent firstEntry = createFirstEntry();
        // Changes the list it was handed. refresh may then insert the temporal location above this
        // entry. For example, fresh [A, B] becomes [first, A, B], then [T, first, A, B] when T is
        // not in the list.
        events.add(0, firstEntry);

        this.events = events;
        refresh();
    }

    @Override
    public void showEventTypes(ArrayList<EventType> eventTypes) {
    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
    }

    // ===== State & initialization =====

    @Override
    public void restoreState(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        // Read without a containsKey check, so an absent key leaves company null.
        company = (CompanyArea) bundle.getSerializable(StringDecoder.decode(-515522088603069L));

        if (bundle.containsKey(StringDecoder.decode(-515543563439549L))) {
            temporalLocation = (LocationEvent)
                    bundle.getSerializable(StringDecoder.decode(-515543563439549L));

            if (temporalLocation != null) {
                temporalLocation.setTemporalLocation(true);
            }
        }
    }

    @Override
    public void initPresenter() {
        view.showTitle(
                StringUtils.translate(StringDecoder.decode(-513387489856957L))
        );

        view.setRefreshing(true);

        // Renders the cached list now. The same screen is rendered again when the network result
        // reaches showLocationEvents.
        events = model.fetchEvents(company.getId());
        refresh();
    }

    // ===== Search & filtering =====

    @Override
    public void showMessage(String query, boolean selectOnUnique) {
        if (events.isEmpty() || adapter == null) {
            return;
        }

        // The count comes from the current adapter, which may hold an earlier filter result. When
        // exactly one row is shown and selectOnUnique is set, that row is opened directly instead
        // of filtering.
        if (adapter.getItemCount() == 1 && selectOnUnique) {
            view.showItems(adapter.getEvents().get(0));
            return;
        }

        ArrayList<LocationEvent> filtered = new ArrayList<>();
        // Both the query and each title are lower-cased, so the match is a case-insensitive
        // substring test.
        String lowerQuery = query.toLowerCase();

        for (LocationEvent event : events) {
            if (event.getTitle().toLowerCase().contains(lowerQuery)) {
                filtered.add(event);
            }
        }

        // The filtered list is not saved into events, so the next query filters the full list
        // again.
        showList(filtered, temporalLocation);
    }

    // ===== Rendering =====

    public void refresh() {
        if (events == null) {
            view.showSearchResult(
                    StringUtils.translate(StringDecoder.decode(-513314475412925L)),
                    true
            );
            return;
        }

        // Inject temporary location if not already present
        if (temporalLocation != null) {
            // Checks ids so that repeated refresh calls do not insert the temporal location twice.
            boolean alreadyAdded = false;
            for (LocationEvent event : events) {
                if (Objects.equals(event.getId(), temporalLocation.getId())) {
                    alreadyAdded = true;
                    break;
                }
            }

            if (!alreadyAdded) {
                // Inserted into events itself, so later filters and refreshes also see it at the
                // top.
                events.add(0, temporalLocation);
            }
        }

        if (events.isEmpty()) {
            view.showSearchResult(
                    StringUtils.translate(StringDecoder.decode(-513168446524861L)),
                    true
            );
        } else {
            showList(events, temporalLocation);
            view.showSearchResult(
                    StringUtils.translate(StringDecoder.decode(-513241460968893L)),
                    false
            );
        }
    }

    private void showList(ArrayList<LocationEvent> list, LocationEvent selected) {
        // A new adapter is built for each list. Rows get the fixed height when at least one event
        // in the list has a non-empty latitude. For example, [A with no latitude, B with latitude
        // "1.0"] gives every row the fixed height.
        adapter = new LocationEventAdapter(
                view.getActivity(),
                list,
                selected,
                hasAnyLatitude(list),
                this::onItemClick
        );

        view.getRecyclerView().setAdapter(adapter);
    }

    // ===== Helpers =====

    private LocationEvent createFirstEntry() {
        LocationEvent event = new LocationEvent();
        event.setId(StringDecoder.decode(-513108316982717L));
        event.setTitle(
                StringUtils.translate(
                        StringDecoder.decode(-513116906917309L)
                )
        );
        return event;
    }

    private boolean hasAnyLatitude(ArrayList<LocationEvent> list) {
        // Scans the whole list without stopping early; the result is the same either way.
        boolean hasAny = false;
        for (LocationEvent event : list) {
            if (!TextUtils.isEmpty(event.getLatitude())) {
                hasAny = true;
            }
        }
        return hasAny;
    }

    // ===== Click handler =====

    private void onItemClick(View view) {
        // The tag is the event stored on the row root when the adapter bound it.
        LocationEvent clicked = (LocationEvent) view.getTag();
        this.view.showItems(clicked);
    }
}
