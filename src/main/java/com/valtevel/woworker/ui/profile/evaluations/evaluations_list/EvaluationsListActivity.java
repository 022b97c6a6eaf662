/*
 * Shows evaluation periods as an expandable list grouped by evaluation, driven by a presenter that
 * this activity creates in onCreate and that calls back through the view methods. When the
 * launching intent carries a certain extra, the collapsing toolbar joins a shared-element enter
 * transition and the first load waits for that transition to end; otherwise loading starts at
 * once. Tapping a period opens the detail screen, offers to open its report, or shows a message,
 * depending on the filter and the period state. Returning from detail with result code 141
 * refetches from the server, and both Back and Up reset the toolbar before finishing after the
 * transition.
 */
package com.valtevel.woworker.ui.profile.evaluations.evaluations_list;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import app.evaluation.EvaluationsAdapter;
import app.activities.BaseActivity;
import app.feed2.ViewContract;
import app.alerts2.DialogUtils;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Period;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.ui.profile.evaluations.period_detail.DetailPeriodActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import databinding.ActivityEvaluationsListBinding;

import api.parser.StringUtils;

public class EvaluationsListActivity
        extends BaseActivity
        implements EvaluationsListView {

    /**
     * View
     */
    private ActivityEvaluationsListBinding binding;

    /**
     * Presenter
     */
    private EvaluationsListPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Window features must be requested before content is set, so this has to stay ahead of
        // setContentView.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        binding = ActivityEvaluationsListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

        // The presenter constructor reads the intent and already calls applyHeader, and may call
        // openDetail or collapseHeader, so the binding and support action bar must be set up
        // before this line.
        presenter = new EvaluationsListPresenterImpl(this, getIntent());
        // With this extra, the first load is deferred until the shared-element enter transition
        // ends instead of running right away.
        if (getIntent().hasExtra(StringDecoder.decode(-269746880056765L))) {
            binding.collapsingToolbar.setTransitionName(ViewContract.SHARED_HEADER);
            Transition sharedTransition = window.getSharedElementEnterTransition();
            sharedTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                    // do nothing
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // The load is posted to the main looper with a 1 ms delay rather than run
                    // inside the callback, and the listener removes itself so a later end of the
                    // same transition cannot load again.
                    new Handler(Looper.getMainLooper()).postDelayed(this::loadEvaluations, 1L);
                    sharedTransition.removeListener(this);
                }

                private void loadEvaluations() {
                    presenter.loadEvaluations();
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    // do nothing
                }

                @Override
                public void onTransitionPause(Transition transition) {
                    // do nothing
                }

                @Override
                public void onTransitionResume(Transition transition) {
                    // do nothing
                }
            });
            // On recreation the load starts immediately here instead of relying only on the
            // transition listener.
            if (savedInstanceState != null) {
                presenter.loadEvaluations();
            }
        } else {
            presenter.loadEvaluations();
        }

        binding.evaluationsList.setOnGroupClickListener(EvaluationsListActivity::onGroupClicked);
        binding.evaluationsList.setOnChildClickListener(this::onEvaluationClicked);
    }

    /**
     * Returning true consumes group clicks, so tapping a header never collapses it; combined with
     * expandGroups, every group stays open.
     */
    private static boolean onGroupClicked(ExpandableListView parent, View view, int groupPosition, long groupId) {
        return true;
    }

    /**
     * With a filter, any period opens its detail; without one, state 4 shows a message when there
     * is no report URL or otherwise asks for confirmation before opening it, state 5 shows a
     * message, and any other state opens the detail. Returning false leaves the list's default
     * child-click handling in place.
     */
    private boolean onEvaluationClicked(ExpandableListView parent, View view, int groupPosition, int childPosition, long childId) {
        EvaluationsAdapter adapter = (EvaluationsAdapter) parent.getExpandableListAdapter();
        Period period = (Period) adapter.getChild(groupPosition, childPosition);
        if (presenter.hasFilter()) {
            openDetail(period.getId(), presenter.getType(), presenter.hasFilter());
        } else {
            if (period.getState() == 4) {
                if (TextUtils.isEmpty(period.getReportUrl())) {
                    showDialog(StringDecoder.decode(-277555130600893L), StringUtils.translate(StringDecoder.decode(-277559425568189L)));
                } else {
                    DialogUtils.showConfirmDialog(this, StringDecoder.decode(-277645324914109L), StringUtils.translate(StringDecoder.decode(-277649619881405L)),
                            StringUtils.translate(StringDecoder.decode(-277701159488957L)), StringUtils.translate(StringDecoder.decode(-277722634325437L)), (dialog, which) -> openReport(period, dialog, which));
                }
            } else if (period.getState() == 5) {
                showDialog(StringDecoder.decode(-277752699096509L), StringUtils.translate(StringDecoder.decode(-277756994063805L)));
            } else {
                openDetail(period.getId(), presenter.getType(), presenter.hasFilter());
            }
        }
        return false;
    }

    private void openReport(Period period, DialogInterface dialog, int which) {
        // The report URL becomes the intent data under a decoded action, so another app chosen by
        // the system handles it; the dialog arguments are unused.
        Intent browse = new Intent(StringDecoder.decode(-277842893409725L), Uri.parse(period.getReportUrl()));
        startActivity(browse);
    }

    @Override
    public void expandGroups(int count) {
        // Expands groups 0 to count-1; the presenter passes the adapter's group count after each
        // data set, e.g. 3 headers expand groups 0, 1 and 2.
        for (int i = 0; i < count; i++) {
            binding.evaluationsList.expandGroup(i);
        }
    }

    @Override
    public void setAdapter(EvaluationsAdapter adapter) {
        binding.evaluationsList.setAdapter(adapter);
    }

    @Override
    public void errorService(HappyException ex) {
        handleException(ex);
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
        // The presenter builds its repository from this application context, while the adapter
        // gets the activity through getActivity.
        return getApplicationContext();
    }

    @Override
    public void applyHeader(int type, String hierarchyName) {
        // Type 206 selects the own-evaluations palette and title, and every other type selects the
        // other palette. A non-empty hierarchyName replaces either default title with a translated
        // template formatted with that name; for example, type 206 with an empty name keeps the
        // own-evaluations title.
        int startColor;
        int endColor;
        String title;
        if (type == 206) {
            startColor = getResources().getColor(R.color.my_evaluations_1);
            endColor = getResources().getColor(R.color.my_evaluations_2);
            title = StringUtils.translate(StringDecoder.decode(-277052619427261L));
        } else {
            startColor = getResources().getColor(R.color.other_evaluations_1);
            endColor = getResources().getColor(R.color.other_evaluations_2);
            title = StringUtils.translate(StringDecoder.decode(-277117043936701L));
        }

        if (!TextUtils.isEmpty(hierarchyName)) {
            title = AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-277220123151805L)), String.valueOf(hierarchyName));
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow is tinted white while the header is shown, and resetToolbar retints it
            // with AppUtils.mainColor on exit.
            Drawable mUpArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (mUpArrow != null) {
                mUpArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(mUpArrow);
            }

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The app bar background must be a GradientDrawable for this cast; the gradient runs from
        // startColor at bottom-left to endColor at top-right.
        GradientDrawable gradientDrawable = (GradientDrawable) binding.appBarLayout.getBackground();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
        gradientDrawable.setColors(new int[]{startColor, endColor});

        binding.collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        binding.collapsingToolbar.setExpandedTitleColor(Color.WHITE);
        // Both scrims use startColor so the collapsed toolbar and the status bar match the
        // gradient's first color.
        binding.collapsingToolbar.setStatusBarScrimColor(startColor);
        binding.collapsingToolbar.setContentScrimColor(startColor);
        binding.collapsingToolbar.setTitle(title);

        resetStatusBarColor();
    }

    @Override
    public void collapseHeader() {
        // Called when the list is filtered; disabling nested scrolling stops the content scroll
        // from pulling the app bar open again.
        binding.appBarLayout.setExpanded(false);
        ViewCompat.setNestedScrollingEnabled(binding.scrollContainer, false);
    }

    @Override
    public void openDetail(int id, int mType, boolean isSent) {
        Intent intent = new Intent(getContext(), DetailPeriodActivity.class);
        // The detail screen receives the period id, the isSent flag and the type under decoded
        // keys, and its result comes back through onDetailResult.
        intent.putExtra(StringDecoder.decode(-277348972170685L), id);
        intent.putExtra(StringDecoder.decode(-277413396680125L), isSent);
        intent.putExtra(StringDecoder.decode(-277503590993341L), mType);
        launchActivityForResult(intent, this::onDetailResult);
    }

    private void onDetailResult(ActivityResult result) {
        // Only result code 141 triggers a server refresh; any other result, including a cancelled
        // one, leaves the list as it is.
        if (result.getResultCode() == 141) {
            presenter.fetchFromServer();
        }
    }

    @Override
    public void showList() {
        // This removes any empty view that showEmptyState added to contentLayout before the list
        // is shown again.
        removeEmptyView(binding.contentLayout);
        binding.evaluationsList.setVisibility(View.VISIBLE);

    }

    @Override
    public void showEmptyState() {
        // An existing empty view is reused, so repeated empty results do not stack views; a new
        // one is inserted at index 1 of contentLayout and fills it.
        EmptyView emptyView = findEmptyView(binding.contentLayout);
        if (emptyView == null) {
            emptyView = new EmptyView(getActivity());
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            ));
            binding.contentLayout.addView(emptyView, 1);
        }
        emptyView.setEmptyContent(StringUtils.translate(StringDecoder.decode(-277284547661245L)), R.drawable.wow_icon_empty_state_posts);

        binding.evaluationsList.setVisibility(View.GONE);
    }

    @Override
    public void showDialog(String title, String message) {
        // Dialogs are skipped once the activity is finishing or destroyed, since late repository
        // callbacks or clicks can arrive then.
        if (!isFinishing() && !isDestroyed()) {
            DialogUtils.showMessageDialog(this, title, message);
        }
    }

    @Override
    public void onBackPressed() {
        resetToolbar();
        supportFinishAfterTransition();
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            resetToolbar();
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void resetToolbar() {
        // When unfiltered, the toolbar is restored to the main colour, the scrims are cleared, and
        // the toolbar and list are hidden before the return transition runs. A filtered list keeps
        // its header unchanged.
        if (!presenter.hasFilter()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                Drawable mUpArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
                if (mUpArrow != null) {
                    mUpArrow.setColorFilter(AppUtils.mainColor, PorterDuff.Mode.SRC_ATOP);
                    actionBar.setHomeAsUpIndicator(mUpArrow);
                }
            }
            binding.collapsingToolbar.setStatusBarScrimColor(Color.TRANSPARENT);
            binding.collapsingToolbar.setContentScrimColor(Color.TRANSPARENT);
            binding.toolbar.setVisibility(View.GONE);
            binding.evaluationsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String message) {
        // The presenter routes startLoading here, so the message is shown in a progress dialog
        // that finishLoading later dismisses.
        setProgressMessage(message);
        showProgressDialog();
    }
}
