/*
 * Shows the user's evaluations as an expandable list of groups and their periods, under a gradient
 * header with a collapsing toolbar. The presenter is created in one of two ways, depending on an
 * intent extra. When the extra is present the header takes part in a shared-element enter
 * transition, and the presenter is built only after that transition ends or when restoring from
 * saved state. Otherwise the presenter is built at once. A child click opens the period search
 * screen for a result, and a RESULT_OK result asks the presenter to reload. As the presenter's
 * view, it switches between the list and an empty view and shows or dismisses a progress dialog.
 */
package com.valtevel.woworker.ui.profile.evaluations.evaluations_group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import app.activities.BaseActivity;
import app.feed2.ViewContract;
import databinding.ActivityEvaluationsGroupBinding;
import app.evaluation.EvaluationsAdapter;
import app.evaluation.EvaluationsPresenterContract;
import app.evaluation.PeriodsView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Period;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.ui.profile.evaluations.period_detail.DetailPeriodActivity;
import com.valtevel.woworker.ui.profile.evaluations.search_period.SearchPeriodActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.StringUtils;

import strings.StringDecoder;

public class EvaluationsGroupActivity extends BaseActivity implements EvaluationsPresenterContract {
    private ActivityEvaluationsGroupBinding binding;
    /**
     * Stays null until it is built in onCreate or at the end of the enter transition;
     * openSearchPeriod and onSearchPeriodResult call into it.
     */
    private PeriodsView presenter;

    @Override
    public void onBackPressed() {
        // Hides the toolbar and list and clears the scrims before super starts the return
        // transition.
        resetToolbar();

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Habilitamos las transiciones de contenido de la ventana
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        // The content-transitions feature was requested above, before setContentView, because
        // window features cannot be requested once content is set.
        binding = ActivityEvaluationsGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        setupToolbar();

        // Presence of this extra alone selects the shared-element path; its value is not read
        // here.
        if (getIntent().hasExtra(StringDecoder.decode(-269811304566205L))) {
            // Gives the header the shared transition name so the window animates it as the shared
            // element.
            binding.collapsingToolbar.setTransitionName(ViewContract.SHARED_HEADER);
            Transition enterTransition = getWindow().getSharedElementEnterTransition();

            enterTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // The presenter constructor reads cached data and starts loading, so it is
                    // built a moment after the animation finishes, on the main thread. Removing
                    // the listener makes this happen only once.
                    new Handler(Looper.getMainLooper()).postDelayed(this::initPresenter, 1);
                    enterTransition.removeListener(this);
                }

                private void initPresenter() {
                    presenter = new EvaluationsGroupPresenter(EvaluationsGroupActivity.this, getIntent());
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
            // On recreation the presenter is built right away instead of waiting for the listener.
            if (savedInstanceState != null) {
                presenter = new EvaluationsGroupPresenter(this, getIntent());
            }
        } else {
            presenter = new EvaluationsGroupPresenter(this, getIntent());
        }

        // Returning true consumes group clicks, so the groups cannot be collapsed; onGroupSelected
        // expands them all.
        binding.periodsList.setOnGroupClickListener((parent, v, groupPosition, id) -> true);

        binding.periodsList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            Period period = (Period) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
            // The group position is passed along so the search screen can receive that group's
            // title.
            openSearchPeriod(period, groupPosition);
            // Returning false leaves the click unconsumed.
            return false;
        });


    }

    private void openSearchPeriod(Period block, int pollPosition) {
        Intent intent = new Intent(getContext(), SearchPeriodActivity.class);
        intent.putExtra(StringDecoder.decode(-286785015319997L), block);
        // Takes the title from the presenter's headers, so the presenter must already have shown
        // data for this group position.
        intent.putExtra(StringDecoder.decode(-286815080091069L), presenter.getItemTitle(pollPosition));
        // EvaluationsGroupPresenter.getItemCount returns its evaluation type, 207, rather than a
        // count.
        intent.putExtra(StringDecoder.decode(-286888094535101L), presenter.getItemCount());

        // The result arrives in onSearchPeriodResult.
        launchActivityForResult(intent, this::onSearchPeriodResult);
    }

    /**
     * Does nothing without an action bar. The value -1 is the ARGB int for white, used for the
     * arrow tint and both title colors.
     */
    public void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            int color1 = getResources().getColor(R.color.other_evaluations_1);
            int color2 = getResources().getColor(R.color.other_evaluations_2);


            Drawable arrowUpDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (arrowUpDrawable != null) {
                arrowUpDrawable.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                supportActionBar.setHomeAsUpIndicator(arrowUpDrawable);
            }

            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);

            // Assumes the header's background is a GradientDrawable; the two resource colors run
            // from bottom-left to top-right.
            GradientDrawable background = (GradientDrawable) binding.header.getBackground();
            background.setOrientation(GradientDrawable.Orientation.BL_TR);
            background.setColors(new int[]{color1, color2});

            binding.collapsingToolbar.setCollapsedTitleTextColor(-1);
            binding.collapsingToolbar.setExpandedTitleColor(-1);
            // Both scrims use the gradient's first color, so the collapsed bar matches where the
            // gradient starts.
            binding.collapsingToolbar.setStatusBarScrimColor(color1);
            binding.collapsingToolbar.setContentScrimColor(color1);
            binding.collapsingToolbar.setTitle(StringUtils.translate(StringDecoder.decode(-286939634142653L)));

            resetStatusBarColor();
        }
    }

    /**
     * Reverses setupToolbar's styling before leaving: it tints the arrow with the app primary
     * color, makes the scrims transparent, and hides the toolbar and the list.
     */
    private void resetToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            Drawable arrowUpDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (arrowUpDrawable != null) {
                arrowUpDrawable.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                supportActionBar.setHomeAsUpIndicator(arrowUpDrawable);
            }

            binding.collapsingToolbar.setStatusBarScrimColor(Color.TRANSPARENT);
            binding.collapsingToolbar.setContentScrimColor(Color.TRANSPARENT);
            binding.toolbar.setVisibility(View.GONE);
            binding.periodsList.setVisibility(View.GONE);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            resetToolbar();
            // Runs the shared-element return transition, if there is one, before finishing.
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onSearchPeriodResult(ActivityResult res) {
        // Any other result code leaves the list unchanged.
        if (res.getResultCode() == RESULT_OK) {
            presenter.loadItems();
        }
    }
    @Override
    public void onChildSelected(int blockPosition, int position) {
        Intent intent = new Intent(getActivity(), DetailPeriodActivity.class);
        intent.putExtra(StringDecoder.decode(-287124317736381L), blockPosition);
        intent.putExtra(StringDecoder.decode(-287188742245821L), position);
        startActivity(intent);
        // Finishes this screen after starting the detail screen, so back does not return here.
        finish();
    }
    @Override
    public void showToast(String message) {
        // The presenter's startLoading calls this, so the message appears in a progress dialog and
        // not in a toast.
        setProgressMessage(message);
        showProgressDialog();
    }
    @Override
    public void loadEvaluations() {
        // Removes any empty view that refresh added before showing the list.
        removeEmptyView(binding.content);
        binding.periodsList.setVisibility(View.VISIBLE);
    }
    @Override
    public void refresh() {
        // Reuses an existing empty view, so repeated empty results do not stack views.
        EmptyView emptyView = findEmptyView(binding.content);
        if (emptyView == null) {
            emptyView = new EmptyView(getActivity());
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Index 1 places the empty view after the first child of the content layout.
            binding.content.addView(emptyView, 1);
        }

        // Called by the presenter when the evaluation list is empty; the empty view replaces the
        // hidden list.
        emptyView.setEmptyContent(StringUtils.translate(StringDecoder.decode(-287042713357757L)), R.drawable.wow_icon_empty_state_posts);
        binding.periodsList.setVisibility(View.GONE);
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }
    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }
    @Override
    public void setAdapter(EvaluationsAdapter adapter) {
        binding.periodsList.setAdapter(adapter);
    }

    @Override
    public void onGroupSelected(int count) {
        // Expands groups 0 to count-1; with group clicks consumed, every group stays open.
        for (int i = 0; i < count; i++) {
            binding.periodsList.expandGroup(i);
        }
    }
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, which the presenter passes to EvaluationsModel, so the
        // model holds no reference to this activity.
        return getApplicationContext();
    }
}
