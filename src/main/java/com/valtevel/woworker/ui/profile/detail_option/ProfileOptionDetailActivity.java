package com.valtevel.woworker.ui.profile.detail_option;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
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

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;
import app.feed2.ViewContract;

import databinding.ActivityProfileOptionDetailBinding;

import app.alerts2.DialogUtils;

import profile.OptionActionsView;
import profile.OptionPresenterView;
import profile.ProfileOptionView;
import profile.ProfileOptionPresenter;
import profile.ProfileOptionsManager;

import api.parser.StringUtils;

import static strings.StringDecoder.decode;

/**
 * Screen for one profile option. The presenter chooses the options manager and the action
 * controller from its mode, and this class only renders what they push to it.
 */
public class ProfileOptionDetailActivity extends BaseActivity implements ProfileOptionView {

    private OptionPresenterView presenter;
    private ProfileOptionsManager provider;
    private OptionActionsView controller;
    /**
     * Set through setActionButtonVisible; while false, collapseHeader does nothing.
     */
    private boolean canCollapse = true;
    private ActivityProfileOptionDetailBinding binding19;

    /**
     * Before leaving, tints the back arrow with the primary colour, clears both scrims and hides
     * the toolbar, so the gradient colours are gone during the finish transition.
     */
    private void collapseHeader() {
        if (canCollapse) {
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
                if (upArrow != null) {
                    upArrow.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                    ab.setHomeAsUpIndicator(upArrow);
                }
            }
            binding19.collapsingToolbar.setStatusBarScrimColor(0);
            binding19.collapsingToolbar.setContentScrimColor(0);
            binding19.toolbar.setVisibility(View.GONE);
            setRefreshing(false);
        }
    }

    @Override
    public void setRefreshing(boolean visible) {
        if (visible) binding19.fab.show();
        else binding19.fab.hide();
    }

    @Override
    public void showDialog(String title, String message) {
        // Skipped once the activity is finishing or destroyed, because a dialog needs a live
        // window.
        if (!isFinishing() && !isDestroyed()) DialogUtils.showMessageDialog(this, title, message);
    }

    @Override
    public void showToast(String message) {
        // Despite the name, the message goes into the progress dialog rather than a toast.
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void setBannerText(String message, int type) {
        // Reuses an existing empty view so repeated calls don't stack several. A new one goes at
        // child index 1 and fills the parent on both axes (-1 is MATCH_PARENT).
        EmptyView emptyView = findEmptyView(binding19.contentLayout);
        if (emptyView == null) {
            emptyView = new EmptyView(getActivity());
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            binding19.contentLayout.addView(emptyView, 1);
        }
        emptyView.setEmptyContent(message, type);
        binding19.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyMessage() {
        // Removes the empty view and shows the list again; this undoes setBannerText.
        removeEmptyView(binding19.contentLayout);
        binding19.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        collapseHeader();
        supportFinishAfterTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content transitions must be requested before setContentView, because requesting a window
        // feature after content is added throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        binding19 = ActivityProfileOptionDetailBinding.inflate(getLayoutInflater());
        setContentView(binding19.getRoot());

        setSupportActionBar(binding19.toolbar);
        binding19.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        presenter = new ProfileOptionPresenter(this, getIntent());
        provider = presenter.getOptionsManager();
        controller = provider.getPresenter(presenter.getMode());
        binding19.fab.hide();
        binding19.fab.setOnClickListener(this::onActionButtonClick);

        // When the intent carries this extra, the controller starts only after the shared-element
        // enter transition ends; otherwise it starts at once.
        if (getIntent().hasExtra(decode(-311618516225469L))) {
            binding19.collapsingToolbar.setTransitionName(ViewContract.SHARED_HEADER);
            Transition t = getWindow().getSharedElementEnterTransition();
            t.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // The 1 ms post runs init on a later main-loop pass instead of inside the
                    // transition callback.
                    new Handler(Looper.getMainLooper())
                            .postDelayed(this::initPresenter, 1);
                    // Unregistering means a later run of the same transition does not start the
                    // controller again.
                    t.removeListener(this);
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

                private void initPresenter() {
                    controller.initPresenter();
                }
            });
            if (savedInstanceState != null) {
                controller.initPresenter();
            }
        } else {
            controller.initPresenter();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            collapseHeader();
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void hideEmptyMessage() {
        binding19.appBar.setExpanded(false);
        ViewCompat.setNestedScrollingEnabled(binding19.recyclerView, false);
    }

    /**
     * colors must be non-empty, since colors[0] becomes the collapsed scrim. The app bar
     * background must be a GradientDrawable, or the cast throws ClassCastException.
     */
    @Override
    public void setGradientColors(String title, int[] colors) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (upArrow != null) {
                upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                ab.setHomeAsUpIndicator(upArrow);
            }
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        GradientDrawable gradientDrawable = (GradientDrawable) binding19.appBar.getBackground();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
        gradientDrawable.setColors(colors);
        binding19.collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        binding19.collapsingToolbar.setExpandedTitleColor(Color.WHITE);
        binding19.collapsingToolbar.setStatusBarScrimColor(colors[0]);
        binding19.collapsingToolbar.setContentScrimColor(colors[0]);
        binding19.collapsingToolbar.setTitle(title);
        resetStatusBarColor();
    }

    private void performProfileAction(DocumentProfile profile, String action, String name) {
        presenter.downloadDocument(profile, action, name);
    }

    private void onActionButtonClick(View v) {
        controller.addActionButton();
    }

    @Override
    public void setCurrentType(int type) {
        // type is used directly as an ARGB colour value for the button tint.
        binding19.fab.setBackgroundTintList(ColorStateList.valueOf(type));
    }

    @Override
    public void setActionButtonVisible(boolean visible) {
        // Only stores the flag; it gates collapseHeader and changes no view itself.
        canCollapse = visible;
    }

    @Override
    public void showDownloadResult(String fileName, String fileLocation) {
        // The message is a localized text, then a fixed separator string, then the saved file
        // location.
        DialogUtils.showMessageDialog(this, fileName, StringUtils.translate(decode(-311682940734909L)) + decode(-311764545113533L) + fileLocation);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding19.recyclerView;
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
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, which cannot host dialogs or themed views; use
        // getActivity for those.
        return getApplicationContext();
    }

    @Override
    public void showDocument(DocumentProfile document) {
        DialogUtils.showRenameProfileDialog(this, document,
                (documentProfile, action, name) -> performProfileAction(documentProfile, action, name));
    }

    @Override
    public void showRetryButton() {
        // Only sets RESULT_OK for the caller; nothing is shown.
        setResult(RESULT_OK);
    }

}
