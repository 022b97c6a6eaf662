/*
 * Hosts the vacations screen: a collapsing toolbar with a gradient header, a RecyclerView, an
 * action button and a floating button with an optional reveal menu, all driven by a
 * VacationsPresenter through the TicketListView callbacks. onCreate sets up the views and creates
 * the presenter either at once or, when the intent carries a particular extra, only after the
 * shared-element enter transition ends. The colorStart and colorEnd fields are read by showTitle,
 * showLoading, showTypes, getCount and openAddTicket, so a call to showEmptyState changes the
 * colors of whatever runs afterward. Child screens are started with launchActivityForResult, and
 * an OK result makes the presenter clear its list.
 */
package com.valtevel.woworker.ui.profile.vacations;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activities.BaseActivity;
import app.feed2.ViewContract;
import app.alerts2.DialogUtils;
import app.model3.CalendarSummary;
import app.tickets.TicketListView;
import app.tickets.TicketView;

import api.parser.StringUtils;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.ui.profile.vacations.vacation_request.ListVacationsRequestActivity;
import com.valtevel.woworker.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import databinding.VacationsActivityBinding;

import java.util.ArrayList;

import categories.CategoryItem;

import com.hlab.fabrevealmenu.enums.Direction;

public class VacationsActivity extends BaseActivity implements TicketListView {

    /**
     * These are color resource ids, not resolved colors; every reader passes them through
     * getResources().getColor. They start as the vacation pair, and showEmptyState replaces both
     * with the same resource.
     */
    private int colorStart = R.color.vacations_1;
    private int colorEnd = R.color.vacations_2;
    /**
     * Stays null until the presenter is created, either in onCreate or after the enter transition.
     * configureEmptyState checks for null, which covers a back press during the transition, while
     * onAddClicked, onDialogConfirmed, onResultRefresh and showFilter assume it exists.
     */
    private TicketView presenter;
    private VacationsActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView on the next lines, otherwise the
        // framework throws; this enables the shared-element transition used below.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        binding = VacationsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        // Runs before the presenter exists, so the header is painted with the initial vacation
        // colors.
        showTitle(StringUtils.translate(StringDecoder.decode(-302843898039741L)));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        // The list and the floating button start hidden; showCreate reveals the list and showTypes
        // shows the button once the presenter reports data.
        binding.recyclerView.setVisibility(View.GONE);
        binding.fab.hide();

        // With this extra, the collapsing toolbar takes the shared header transition name, and
        // presenter creation waits for the enter transition to end.
        if (getIntent().hasExtra(StringDecoder.decode(-269682455547325L))) {
            binding.collapsingToolbar.setTransitionName(ViewContract.SHARED_HEADER);
            Transition transition = getWindow().getSharedElementEnterTransition();
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(@NonNull Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition endedTransition) {
                    // Posting to the main looper, even with a 1 ms delay, moves presenter creation
                    // out of the transition callback and into a later message.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> openPresenter(), 1);
                    // Uses the captured transition rather than the callback parameter, and removes
                    // this listener so the presenter is created only once.
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(@NonNull Transition transition) {

                }

                private void openPresenter() {
                    presenter = new VacationsPresenter(VacationsActivity.this, getIntent());
                }

                @Override
                public void onTransitionPause(@NonNull Transition transition) {

                }

                @Override
                public void onTransitionResume(@NonNull Transition transition) {

                }
            });
        } else {
            // Without the extra there is no transition to wait for, so the presenter is built at
            // once.
            presenter = new VacationsPresenter(VacationsActivity.this, getIntent());
        }
    }

    @Override
    public void showEmptyState() {
        // Both fields get the same resource, so later gradients are a single color; views already
        // painted keep their colors until something such as showTitle reads the fields again.
        colorStart = R.color.profile_incidences_1;
        colorEnd = R.color.profile_incidences_1;
    }

    @Override
    public void showLoading() {

        // The button color comes from colorStart at call time, and clicks go to
        // presenter.showEmpty.
        binding.actionButton.setVisibility(View.VISIBLE);
        binding.actionButton.setText(StringUtils.translate(StringDecoder.decode(-303114480979389L)));
        binding.actionButton.setColorButton(getResources().getColor(colorStart));
        binding.actionButton.refreshStyle();
        binding.actionButton.setOnButtonClickListener(this::onAddClicked);
    }

    private void onAddClicked(View view) {
        this.presenter.showEmpty();
    }

    @Override
    public void showTickets(ArrayList<CalendarDay> data, int year, int month) {
        // Shows the selected calendar days in a dialog; confirming it opens the request list via
        // showFilter with the presenter's current filters.
        DialogUtils.showCalendarDaysDialog((BaseActivity) getActivity(), data, month, year, true, this::onDialogConfirmed);
    }

    private void onDialogConfirmed(DialogInterface dialog, int which) {
        this.showFilter(this.presenter.getFilters());
    }

    @Override
    public void showCreate() {

        binding.emptyView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showResult(Object result) {

        // The result must be a RecyclerView.Adapter, otherwise the cast throws ClassCastException.
        binding.recyclerView.setAdapter((RecyclerView.Adapter) result);
    }

    @Override
    public void showTitle(String title) {

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            Drawable homeDrawable = ResourcesCompat
                    .getDrawable(getResources(), R.drawable.ic_action_back, null);

            if (homeDrawable != null) {

                homeDrawable.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(homeDrawable);
            }

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // Requires the app bar background to be a GradientDrawable; the gradient runs from
            // bottom-left to top-right, from colorStart to colorEnd.
            GradientDrawable mDrawable = (GradientDrawable) binding.appBar.getBackground();
            mDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
            mDrawable.setColors(new int[]{getResources().getColor(colorStart), getResources().getColor(colorEnd)});
        }

        binding.collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        binding.collapsingToolbar.setExpandedTitleColor(Color.WHITE);

        // Both scrims use colorStart, so the collapsed toolbar and the status bar match the start
        // of the gradient.
        binding.collapsingToolbar.setStatusBarScrimColor(getResources().getColor(colorStart));
        binding.collapsingToolbar.setContentScrimColor(getResources().getColor(colorStart));

        binding.collapsingToolbar.setTitle(title);

        resetStatusBarColor();
    }

    @Override
    public int getCount() {
        // Returns a resolved color, not a count: colorStart looked up through the application
        // context's resources.
        return getContext().getResources()
                .getColor(colorStart);
    }

    @Override
    public void showToast(String message) {

        // Shows the message in the BaseActivity progress dialog rather than as a toast;
        // finishLoading dismisses it.
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void finishLoading() {

        dismissProgressDialog();
    }

    @Override
    public void errorService(HappyException happyException) {

        this.handleException(happyException);
    }

    @Override
    public Activity getActivity() {

        return this;
    }

    @Override
    public Context getContext() {

        // Returns the application context, which is what the toasts and resource lookups here use.
        return getApplicationContext();
    }

    @Override
    public void showMessage(String message) {

        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTypes(ArrayList<TypeTicket> types, ArrayList<CategoryItem> menuItems) {
        binding.fab.show();
        binding.fab.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(colorStart)));
        // With two or more types, the floating button anchors a reveal menu whose item position
        // indexes into types. With one type, a plain click opens that type, so this branch expects
        // at least one entry because the click reads index 0.
        if (types.size() > 1) {
            binding.fabMenu.setMenuItems(menuItems);
            binding.fabMenu.bindAnchorView(binding.fab);
            binding.fabMenu.setOnFABMenuSelectedListener(
                    (view, position) -> onFabMenuSelected(types, view, position)
            );
            binding.fabMenu.setMenuDirection(Direction.UP);
            binding.fabMenu.setTitleVisible(true);
            binding.fabMenu.setShowOverlay(true);
            binding.fabMenu.setOverlayBackground(R.color.colorWhite);
            binding.fabMenu.setMenuBackground(R.color.colorBlack);
        } else {
            binding.fab.setOnClickListener(
                    (view) -> onItemClicked(types, view)
            );
        }
    }

    private void onFabMenuSelected(ArrayList<TypeTicket> types, View view, int position) {
        openAddTicket(types, position);
    }

    private void onItemClicked(ArrayList<TypeTicket> types, View view) {
        openAddTicket(types, 0);
    }

    protected void openAddTicket(ArrayList<TypeTicket> types, int position) {
        Intent intent = new Intent(getActivity(),
                AddTicketActivity.class);
        // Passes the chosen type and the resolved colorStart to the add screen; position must be a
        // valid index into types.
        intent.putExtra(StringDecoder.decode(-390285137219005L), types.get(position));
        intent.putExtra(StringDecoder.decode(-390336676826557L), getContext().getResources().getColor(colorStart));
        launchActivityForResult(intent, this::onResultRefresh);
    }

    private void onResultRefresh(ActivityResult result) {
        // Only an OK result clears the presenter list; cancelled screens leave the data untouched.
        if (result.getResultCode() == Activity.RESULT_OK) {
            this.presenter.clearList();
        }
    }

    @Override
    public void showFilter(CalendarSummary summary) {
        Intent dialogsActivityIntent = new Intent(getActivity(), ListVacationsRequestActivity.class);
        // Sends the summary and the presenter title to the request list, and refreshes on an OK
        // result through the same handler as the add screen.
        dialogsActivityIntent.putExtra(StringDecoder.decode(-302972747058621L), summary);
        dialogsActivityIntent.putExtra(StringDecoder.decode(-303015696731581L), presenter.getTitle());
        launchActivityForResult(dialogsActivityIntent, this::onResultRefresh);
    }

    @Override
    public void onBackPressed() {

        // Back and the toolbar home button share this path: hide views, then finish with the
        // reverse shared-element transition.
        configureEmptyState();
        supportFinishAfterTransition();
    }

    @Override
    public void onBack() {

        // Collapses the app bar without animation and stops nested scrolling on the scroll
        // container, which keeps the header collapsed.
        binding.appBar.setExpanded(false, false);
        ViewCompat.setNestedScrollingEnabled(binding.scrollContainer, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            configureEmptyState();
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void configureEmptyState() {

        // Skipped while the presenter does not exist yet or when it has a title; otherwise the
        // header is stripped down to the re-tinted back icon before the return transition.
        if (this.presenter != null) {

            if (TextUtils.isEmpty(this.presenter.getTitle())) {

                androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

                if (actionBar != null) {

                    Drawable homeDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);

                    if (homeDrawable != null) {

                        homeDrawable.setColorFilter(AppUtils.colorWhite, android.graphics.PorterDuff.Mode.SRC_ATOP);
                        actionBar.setHomeAsUpIndicator(homeDrawable);
                    }
                }

                // A scrim color of 0 is fully transparent; with the toolbar, buttons and list also
                // hidden, only the header background remains during the exit transition.
                binding.collapsingToolbar.setStatusBarScrimColor(0);
                binding.collapsingToolbar.setContentScrimColor(0);

                binding.toolbar.setVisibility(View.GONE);

                binding.fab.hide();
                binding.actionButton.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
            }
        }
    }
}
