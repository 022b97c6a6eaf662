/*
 * Drives the event type picker. initPresenter shows cached types from EventTypeModel at once, and
 * the model later calls showEventTypes with the network result. Both paths end in refreshList,
 * which makes sure the restored selected type is present and binds a fresh EventTypeAdapter.
 * showMessage rebinds the list through a title filter. restoreState must run before initPresenter,
 * because the company area it restores is what gates loading; a row tap hands the tapped EventType
 * back to the view.
 */
package app.eventtype;

import android.os.Bundle;
import android.view.View;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.EventType;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.StringUtils;

import app.events.presenter.EventsListView;
import app.events.presenter.EventsView;

import strings.StringDecoder;

public class EventTypePresenter implements EventsView {

    private final EventsListView view;
    /**
     * Starts empty and is replaced wholesale by each load; refreshList and showEventTypes also
     * insert into it in place.
     */
    private ArrayList<EventType> eventTypes = new ArrayList<>();
    private final EventTypeContract model;
    private CompanyArea companyArea;
    private EventType selectedType;
    private EventTypeAdapter adapter;

    public EventTypePresenter(EventsListView view) {
        this.view = view;
        this.model = new EventTypeModel(view.getContext());
        this.model.setPresenter(this);
    }

    private void bindAdapter(ArrayList<EventType> types, EventType selectedType) {
        adapter = new EventTypeAdapter(view.getActivity(), types, selectedType, v -> onTypeClicked(v));
        view.getRecyclerView().setAdapter(adapter);
    }

    /**
     * Placeholder entry with a fixed id and a translated title, put at index 0 of each network
     * result.
     */
    private EventType createEmptyType() {
        EventType emptyType = new EventType();
        emptyType.setId(StringDecoder.decode(-514130519199165L));
        emptyType.setTitle(StringUtils.translate(StringDecoder.decode(-514139109133757L)));
        return emptyType;
    }

    private void onTypeClicked(View view) {
        EventType type = (EventType) view.getTag();
        this.view.showItems(type);
    }

    @Override
    public void showEventTypes(ArrayList<EventType> typeList) {
        // Only the network path prepends this entry; the cached list from initPresenter is shown
        // without it. The list passed in is modified in place.
        typeList.add(0, createEmptyType());
        eventTypes = typeList;
        refreshList();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.companyArea = (CompanyArea) savedInstanceState.getSerializable(StringDecoder.decode(-515642347687357L));
            if (savedInstanceState.containsKey(StringDecoder.decode(-515663822523837L))) {
                this.selectedType = (EventType) savedInstanceState.getSerializable(StringDecoder.decode(-515663822523837L));
            }
        }
    }

    @Override
    public void showMessage(String query, boolean isClicked) {
        // A click while exactly one type is shown picks it directly, once an adapter is
        // bound.
        if (adapter != null && adapter.getItemCount() == 1 && isClicked) {
            view.showItems(adapter.getTypes().get(0));
        } else {
            ArrayList<EventType> filteredTypes = new ArrayList<>();
            for (EventType type : eventTypes) {
                // Case-insensitive substring match: the query "me" keeps both "Meeting" and "Team
                // meeting". Every title and the query must be non-null.
                if (type.getTitle().toLowerCase().contains(query.toLowerCase())) {
                    filteredTypes.add(type);
                }
            }
            // Filtered rows are bound without the selected-type insertion that refreshList does,
            // so a selected type that does not match the query stays out.
            bindAdapter(filteredTypes, selectedType);
        }
    }

    public void refreshList() {
        if (eventTypes != null) {
            // If the restored selection is missing from the loaded list, it is put at index 0 so
            // its check mark can still show. For example, network types [empty, A, B] with
            // selection C become [C, empty, A, B].
            if (selectedType != null) {
                boolean typeExists = false;
                for (EventType type : eventTypes) {
                    if (type.getId().equals(selectedType.getId())) {
                        typeExists = true;
                        break;
                    }
                }
                if (!typeExists) {
                    eventTypes.add(0, selectedType);
                }
            }

            // An empty list gets a message with the flag true and no adapter; a non-empty list
            // gets a fresh adapter and the flag false.
            if (eventTypes.isEmpty()) {
                view.showSearchResult(StringUtils.translate(StringDecoder.decode(-514306612858301L)), true);
            } else {
                bindAdapter(eventTypes, selectedType);
                view.showSearchResult(StringUtils.translate(StringDecoder.decode(-514383922269629L)), false);
            }
        } else {
            view.showSearchResult(StringUtils.translate(StringDecoder.decode(-514461231680957L)), true);
        }
    }

    @Override
    public void initPresenter() {
        view.showTitle(StringUtils.translate(StringDecoder.decode(-514538541092285L)));
        view.setRefreshing(false);
        // Without a restored company area, nothing is loaded and the list stays as it was.
        if (companyArea != null) {
            eventTypes = model.loadEventTypes(companyArea.getId());
            refreshList();
        }
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void showLocationEvents(ArrayList<LocationEvent> locationEvents) {
        // Not implemented
    }
}
