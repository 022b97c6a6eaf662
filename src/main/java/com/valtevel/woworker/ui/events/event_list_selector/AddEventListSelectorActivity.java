/*
 * Shows a list of choices produced by the presenter that the mode extra selects, and ends with the
 * picked item as the result. onCreate runs in a fixed order: it inflates the binding and sets up
 * the list, then builds the presenter, feeds it the intent extras with restoreState, starts it
 * with initPresenter, and only then attaches the search listeners. The presenter reports back
 * through the EventsListView methods below. Search input reaches the presenter only once the
 * RecyclerView has an adapter.
 */
package com.valtevel.woworker.ui.events.event_list_selector;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.EventType;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;
import app.events.presenter.EventsListView;
import app.events.presenter.EventsPresenterFactory;
import app.events.presenter.EventsView;
import databinding.EventListSelectorBinding;
import strings.StringDecoder;

/**
 * Picks an event type (mode 0) or a location (mode 1) for AddEventActivity. The mode selects the
 * presenter of EventsPresenterFactory (EventTypePresenter or LocationEventPresenter), which reads
 * the area and the current value from the extras and lists the choices; typing filters them and
 * the search key picks a single remaining one. The pick goes back with result code 134 (type) or
 * 120 (location), under the keys AddEventActivity reads.
 */
public class AddEventListSelectorActivity extends BaseActivity implements EventsListView {

    private EventListSelectorBinding binding;
    private EventsView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EventListSelectorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is turned off for the user, but setRefreshing still drives the same
        // spinner from code.
        binding.swipeRefresh.setEnabled(false);

        // A missing mode extra falls back to 0, which is the event-type mode.
        int mode = getIntent().getIntExtra(StringDecoder.decode(-515500613766589L), 0);
        presenter = new EventsPresenterFactory(this).getPresenter(mode);
        // The extras must be restored before initPresenter so that the presenter starts with the
        // caller's values.
        presenter.restoreState(getIntent().getExtras());
        presenter.initPresenter();

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The presenters filter the list they have shown; before the first list there is
                // nothing to filter.
                if (binding.recyclerView.getAdapter() != null) {
                    // False means filter as the user types; the search key below passes true
                    // instead.
                    presenter.showMessage(s.toString(), false);
                }
            }
        });
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed; other editor actions return false and keep their
            // default keyboard handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && binding.recyclerView.getAdapter() != null) {
                presenter.showMessage(v.getText().toString(), true);
                return true;
            }
            return false;
        });
    }

    @Override
    public void setRefreshing(boolean value) {
        binding.swipeRefresh.setRefreshing(value);
    }

    @Override
    public void showTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showItems(Object item) {
        // If the item is neither an EventType nor a LocationEvent, no result is set and finish
        // returns the default cancelled result.
        Intent data = new Intent();
        if (item instanceof EventType) {
            data.putExtra(StringDecoder.decode(-515711067164093L), (EventType) item);
            setResult(134, data);
        } else if (item instanceof LocationEvent) {
            data.putExtra(StringDecoder.decode(-515582218145213L), (LocationEvent) item);
            setResult(120, data);
        }
        finish();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public void errorService(HappyException exception) {
        // The spinner is stopped before BaseActivity handles the error, so a failed load does not
        // leave it spinning.
        setRefreshing(false);
        handleException(exception);
    }

    @Override
    public void showSearchResult(String title, boolean visible) {
        setRefreshing(false);
        binding.resultText.setText(title);
        // GONE rather than INVISIBLE, so a hidden result line takes no space above the list.
        binding.resultText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishLoading() {
        // Closes both loading indicators, the progress dialog and the refresh spinner.
        dismissProgressDialog();
        setRefreshing(false);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
