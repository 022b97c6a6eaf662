/*
 * Shows the user periods of one period as a searchable list, with SearchPeriodPresenter doing the
 * filtering and loading and this activity serving as its PeriodListView. Several callbacks do
 * other work than their names suggest: showLoadingIndicator wires the search field listeners,
 * hideLoadingIndicator and clearSearch switch between the list and the empty view, showToast opens
 * the progress dialog and restoreListState opens the detail screen. The filter menu item toggles
 * alertsOn, which the presenter reads through isRefreshing to restrict the list by state.
 * Swipe-to-refresh and one specific detail result reload the list through the repository.
 */
package com.valtevel.woworker.ui.profile.evaluations.search_period;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valtevel.woworker.R;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.ui.profile.evaluations.period_detail.DetailPeriodActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;
import databinding.ActivitySearchPeriodBinding;
import api.parser.StringUtils;
import periods.PeriodAdapter;
import periods.PeriodListView;
import periods.PeriodView;
import strings.StringDecoder;

public class SearchPeriodActivity extends BaseActivity implements PeriodListView {

    private ActivitySearchPeriodBinding binding;
    private PeriodView presenter;
    /**
     * Starts false and is flipped only by toggleAlertIcon; the presenter sees it through
     * isRefreshing.
     */
    private boolean alertsOn = false;
    /**
     * Set in onPrepareOptionsMenu; toggleAlertIcon depends on it and runs only after a menu
     * selection, when the menu has been prepared.
     */
    private MenuItem filterMenuItem;

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String message = textView.getText().toString();
            // A search action passes the typed text to showMessage, which filters the list and
            // opens the detail at once when exactly one period matches.
            presenter.showMessage(message);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    private void toggleAlertIcon() {
        if (alertsOn) {
            filterMenuItem.setIcon(R.drawable.evaluations_icon_alert_off);
            alertsOn = false;
        } else {
            filterMenuItem.setIcon(R.drawable.evaluations_icon_alert_on);
            alertsOn = true;
        }
        // setIcon swaps in a new drawable, so the white tint has to be applied again after each
        // toggle.
        filterMenuItem.getIcon().setColorFilter(
                getResources().getColor(R.color.colorWhite),
                PorterDuff.Mode.SRC_ATOP);
    }

    private void onDetailResult(ActivityResult result) {
        // Only result code 141 from the detail screen reloads the list; any other result,
        // including a plain back press, leaves it as it is.
        if (result.getResultCode() == 141) {
            presenter.showEmptyState();
        }
    }

    @Override
    public void restoreListState(Bundle bundle) {
        // The bundle built by the presenter's openPeriod becomes the detail screen's extras, and
        // its result comes back to onDetailResult.
        final Intent intent = new Intent(SearchPeriodActivity.this, DetailPeriodActivity.class);
        intent.putExtras(bundle);

        launchActivityForResult(intent, this::onDetailResult);
    }

    @Override
    public void showLoadingIndicator() {
        // The presenter calls this at the end of onCreateView, after any cached list is shown and
        // a reload has started, so the listeners are attached only then.
        binding.searchField.setOnEditorActionListener((textView, i, keyEvent) -> onEditorAction(textView, i, keyEvent));
        binding.searchField.setListener(this::onClearText);
        binding.searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //refreshes the list whenever the search text changes
                presenter.refreshList();
            }
        });
    }

    @Override
    public void showSearchHint(String periodTitle) {
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The period title is wrapped in two fixed strings and parsed as HTML for the action
            // bar title.
            actionBar.setTitle(
                    Html.fromHtml(StringDecoder.decode(-286037691010493L) + periodTitle + StringDecoder.decode(-286136475258301L))
            );
            Drawable backIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (backIcon != null) {
                backIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(backIcon);
            }
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // Masking with 0x00FFFFFF drops the alpha byte, so 0xFF336699 becomes 0x336699 before
            // the formatted string is parsed back into a colour.
            String color = String.format(StringDecoder.decode(-286170834996669L), ContextCompat.getColor(this, R.color.other_evaluations_1) & 0x00FFFFFF);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));

            setStatusBarColor(getResources().getColor(R.color.other_evaluations_1));
        }
    }


    @Override
    public void showToast(String message) {
        // The message is set first so the progress dialog opens with it; finishLoading dismisses
        // it.
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void hideLoadingIndicator() {
        // Called by the presenter when it has at least one period to show.
        binding.emptyView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearSearch() {
        // Called by the presenter when the list to show is empty.
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Always finishes with RESULT_OK, without the default back handling.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySearchPeriodBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(binding.recyclerView.getContext(), layoutManager.getOrientation());
        binding.recyclerView.addItemDecoration(itemDecoration);

        presenter = new SearchPeriodPresenter(this);
        // restoreState must run before onCreateView, because onCreateView reads the period id that
        // restoreState stores.
        if (getIntent() != null) {
            presenter.restoreState(getIntent().getExtras());
        }
        presenter.onCreateView();

        // Pull-to-refresh reloads through showEmptyState; the repository stops the spinner through
        // hideEmptyState once the load succeeds or fails.
        binding.swipeRefresh.setColorSchemeColors(AppUtils.refreshColors);
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);

        AppUtils.styleEditText(binding.searchField);
        binding.searchField.setHint(StringUtils.translate(StringDecoder.decode(-286007626239421L)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_type) {
            // The check uses the state before toggling: turning the filter off (alertsOn true)
            // re-filters the full list with onResume, and turning it on (alertsOn false) keeps
            // only periods in states 0, 1 and 3 through getPeriods.
            if (alertsOn){
                presenter.onResume();
            } else {
                presenter.getPeriods();
            }
            toggleAlertIcon();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        // The filter item is cached here for toggleAlertIcon and tinted white.
        filterMenuItem = menu.findItem(R.id.menu_type);
        filterMenuItem.getIcon().setColorFilter(
                getResources().getColor(R.color.colorWhite),
                PorterDuff.Mode.SRC_ATOP);
        return result;
    }

    private void onRefresh() {
        presenter.showEmptyState();
    }

    @Override
    public boolean isRefreshing() {
        // Reports the state filter flag, not the swipe spinner; refreshList uses it to decide
        // whether to keep only states 0, 1 and 3.
        return alertsOn;
    }

    private void onClearText() {
        // Clearing the search text re-runs the filter over the full list.
        presenter.refreshList();
    }

    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        return binding.swipeRefresh;
    }

    @Override
    public void setAdapter(PeriodAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public Activity getActivity() {
        // The activity itself is returned; the presenter uses it to build the list adapter.
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, which the presenter passes on to its repository.
        return getApplicationContext();
    }

    @Override
    public ClearableEditText getSearchField() {
        return binding.searchField;
    }
}
