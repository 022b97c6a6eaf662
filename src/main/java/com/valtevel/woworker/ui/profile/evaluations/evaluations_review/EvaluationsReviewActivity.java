/*
 * Lists reviewer periods under a collapsing gradient header and hands all loading and filtering to
 * a presenter that the activity creates itself. When the launch intent carries a certain extra,
 * presenter creation waits until the shared-element enter transition ends; otherwise it happens at
 * once in onCreate. The floating filter button flips the toggled flag, forwards it to the
 * presenter and repaints itself. Opening a period launches the detail screen for a result, and
 * result code 141 triggers a reload. Back and Up both hide the toolbar and list and clear the
 * scrims before the activity finishes.
 */
package com.valtevel.woworker.ui.profile.evaluations.evaluations_review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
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

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.R;
import com.valtevel.woworker.ui.profile.evaluations.period_detail.DetailPeriodActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import databinding.ActivityEvaluationsReviewBinding;

import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.feed2.ViewContract;

import review.EvaluationsReviewView;
import review.ReviewAdapter;
import review.ReviewPresenter;

public class EvaluationsReviewActivity extends BaseActivity implements EvaluationsReviewView {
    private ActivityEvaluationsReviewBinding binding;
    private ReviewPresenter presenter;
    /**
     * Filter state, false until the first tap; onToggleClicked flips it, the presenter receives
     * it, and updateToggleColors paints the button from it.
     */
    boolean toggled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws,
        // so this call has to stay above the inflate.
        getWindow().requestFeature(android.view.Window.FEATURE_CONTENT_TRANSITIONS);
        binding = ActivityEvaluationsReviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        setupToolbar();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.recyclerView.getContext(), layoutManager.getOrientation());
        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        // Only with this extra does the header get the shared transition name and presenter
        // creation move into the transition listener.
        if (getIntent().hasExtra(StringDecoder.decode(-269875729075645L))) {
            binding.collapsingToolbar.setTransitionName(ViewContract.SHARED_HEADER);
            Transition transaction = getWindow().getSharedElementEnterTransition();
            transaction.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // Presenter is created once the shared element transition has finished
                    new Handler(Looper.getMainLooper()).postDelayed(this::initPresenter, 1);
                    // Detaching here means a later run of the same transition object does not call
                    // initPresenter again.
                    transaction.removeListener(this);
                }

                private void initPresenter() {
                    // The anonymous listener has no activity of its own, so the outer instance is
                    // passed explicitly as the view.
                    presenter = new EvaluationsReviewPresenter(EvaluationsReviewActivity.this, getIntent());
                    // Listeners are bound only after the presenter is assigned, because
                    // onToggleClicked dereferences presenter.
                    bindListeners();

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
            // After recreation from saved state the presenter is built immediately instead of
            // waiting on the listener.
            if (savedInstanceState != null) {
                presenter = new EvaluationsReviewPresenter(this, getIntent());
                bindListeners();
            }

        } else {
            // Without the extra there is no transition to wait for.
            presenter = new EvaluationsReviewPresenter(this, getIntent());
            bindListeners();
        }

    }

    /**
     * Paints the button for the current toggled value first, then wires clicks; it runs each time
     * a presenter is created.
     */
    private void bindListeners() {
        updateToggleColors();
        binding.filterButton.setOnClickListener(this::onToggleClicked);
    }

    /**
     * Example: the first tap turns toggled from false to true and asks the presenter for completed
     * periods only; a second tap restores the full list.
     */
    private void onToggleClicked(View view) {
        toggled = !toggled;
        presenter.onFilterChanged(toggled);
        updateToggleColors();
    }

    /**
     * Fills the header with a bottom-left to top-right gradient from other_evaluations_1 to
     * other_evaluations_2 and makes the titles and back arrow white. It sets both scrims to the
     * first gradient colour, so the collapsed bar and status bar match the gradient's start.
     */
    public void setupToolbar() {
        int colorFrom = getResources().getColor(R.color.other_evaluations_1);
        int colorTo = getResources().getColor(R.color.other_evaluations_2);
        String toolbarTitle = StringUtils.translate(StringDecoder.decode(-279814283398589L));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Resources res = getResources();
            Drawable drawable = ResourcesCompat.getDrawable(res, R.drawable.ic_action_back, null);
            if (drawable != null) {
                drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The cast requires the header background to be a GradientDrawable, otherwise it throws
        // ClassCastException.
        GradientDrawable drawable = ((GradientDrawable) binding.header.getBackground());
        drawable.setOrientation(GradientDrawable.Orientation.BL_TR);
        int[] colors = {colorFrom, colorTo};
        drawable.setColors(colors);

        binding.collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        binding.collapsingToolbar.setExpandedTitleColor(Color.WHITE);
        binding.collapsingToolbar.setStatusBarScrimColor(colorFrom);
        binding.collapsingToolbar.setContentScrimColor(colorFrom);

        binding.collapsingToolbar.setTitle(toolbarTitle);
        resetStatusBarColor();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up resets the toolbar first, then uses supportFinishAfterTransition so a return
        // shared-element transition can play when one was set up.
        if (item.getItemId() == android.R.id.home) {
            resetToolbar();
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tints the back icon with AppUtils.toolbarIconColor, makes both scrims transparent and hides
     * the toolbar and list while the screen finishes.
     */
    private void resetToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Resources res = getResources();
            Drawable drawable = ResourcesCompat.getDrawable(res, R.drawable.ic_action_back, null);
            if (drawable != null) {
                drawable.setColorFilter(AppUtils.toolbarIconColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }
        }

        binding.collapsingToolbar.setStatusBarScrimColor(Color.TRANSPARENT);
        binding.collapsingToolbar.setContentScrimColor(Color.TRANSPARENT);

        binding.toolbar.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The same reset as for Up runs before the default back handling.
        resetToolbar();
        super.onBackPressed();
    }


    @Override
    public void setAdapter(ReviewAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void openPeriodDetail(int userSessionId) {
        Intent intent = new Intent(getContext(), DetailPeriodActivity.class);
        intent.putExtra(StringDecoder.decode(-277348972170685L), userSessionId);
        intent.putExtra(StringDecoder.decode(-277413396680125L), false);
        intent.putExtra(StringDecoder.decode(-277503590993341L), 210);
        launchActivityForResult(intent,
                        this::handleDetailResult);
    }

    private void handleDetailResult(ActivityResult result) {
        // DetailPeriodActivity.onBackPressed always sets 141, so returning from it reloads the
        // list; any other code is ignored.
        if (result.getResultCode() == 141) {
            presenter.reload();
        }
    }

    @Override
    public void showList() {
        // showList and showEmpty are exclusive: each shows one of the two views and hides the
        // other.
        binding.emptyView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
    }


    @Override
    public void showLoading(String message) {
        // The message is set before the dialog is shown; finishLoading dismisses the same dialog.
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // The presenter uses this context to build the repository and the adapter.
        return getApplicationContext();
    }

    private void updateToggleColors() {
        // When the filter is on, the button is filled with other_evaluations_1 and the icon is
        // white; when it is off, the colours swap.
        if (toggled) {
            binding.filterButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.other_evaluations_1)));
            binding.filterButton.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
        } else {
            binding.filterButton.setBackgroundTintList(ColorStateList.valueOf(0xFFFFFFFF));
            binding.filterButton.setColorFilter(getResources().getColor(R.color.other_evaluations_1), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
