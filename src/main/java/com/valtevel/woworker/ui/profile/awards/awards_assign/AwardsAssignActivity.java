/*
 * A screen where the user picks an award from an expandable list and confirms assigning it to a
 * receptor. onCreate inflates the binding, styles the action bar and then creates and starts the
 * presenter with the launching intent, so every view callback can rely on the binding being set.
 * The presenter then drives the screen through the view methods. showAssignList installs the
 * adapter and wires pull-to-refresh back to presenter.refresh. showLoadingMessage and
 * finishLoading bracket each load, and the confirm dialog's positive choice calls
 * presenter.assign, after which showAssignCompleted reports the result.
 */
package com.valtevel.woworker.ui.profile.awards.awards_assign;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import app.activities.BaseActivity;

import assignadapter.AssignAdapter;

import awardsassign.AwardsAssignPresenter;
import awardsassign.AwardsAssignPresenterImpl;
import awardsassign.AwardsAssignView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import databinding.AwardsAssignBinding;

import app.alerts2.DialogUtils;

import drawables.ContextDrawables;

import api.parser.StringUtils;

public class AwardsAssignActivity extends BaseActivity implements AwardsAssignView {

    private AwardsAssignBinding binding;
    private AwardsAssignPresenter presenter;

    /**
     * The title is wrapped in a font tag so it renders white, and the back arrow is tinted with
     * SRC_ATOP so only its drawn pixels change colour.
     */
    private void setupActionBar(final String title) {
        setupToolbar(binding.toolbar);

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            final Drawable drawable = ContextDrawables.getDrawable(
                    this,
                    R.drawable.ic_action_back);

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" +
                    title +
                    "</font>"));

            if (drawable != null) {
                // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
                drawable.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }

            // The mask keeps only the low 24 bits, so alpha is dropped. For example, 0x80FF8800
            // formats as "#ff8800", which parseColor reads back as the opaque 0xFFFF8800.
            final String colorHex = String.format("#%06x", ContextCompat.getColor(this,
                    R.color.profile_awards_1) & 0xffffff);

            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorHex)));
            setStatusBarColor(getResources().getColor(R.color.profile_awards_1));
        }
    }

    @Override
    public void showAssignList(AssignAdapter adapter) {
        binding.list.setAdapter(adapter);

        binding.swipeRefresh.setColorSchemeColors(AppUtils.colorPrimary,
                AppUtils.colorSecondary,
                AppUtils.colorTertiary);

        // Each pull calls presenter.refresh, and the spinner keeps turning until finishLoading
        // stops it.
        binding.swipeRefresh.setOnRefreshListener(presenter::refresh);
    }

    @Override
    public void showLoadingMessage(final String message) {
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();

        // The check stops the spinner only when a pull started it, so the same method also serves
        // loads that only used the progress dialog.
        if (binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AwardsAssignBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupActionBar(StringUtils.translate("ASSIGN_AWARD"));

        // The presenter is created after the binding exists because its callbacks write straight
        // into binding views.
        presenter = new AwardsAssignPresenterImpl(
                this,
                getIntent());

        presenter.start();
    }

    /**
     * Does nothing. It is passed as the accept handler of the completion dialog.
     */
    private static void onAcceptClicked(final DialogInterface dialogInterface, final int i) {
    }

    private void onConfirmAssign(final DialogInterface dialogInterface, final int i) {
        presenter.assign();
    }

    @Override
    public void showAssignConfirm(final String coinStr, final String receptor) {
        // Only the positive choice is bound here, and it triggers presenter.assign.
        final DialogInterface.OnClickListener listener = this::onConfirmAssign;

        DialogUtils.showConfirmDialog(
                this,
                StringUtils.translate("ASSIGN_AWARD"),
                AppUtils.formatText(StringUtils.translate("ASSIGN_AWARD_CONFIRMATION"),
                        receptor,
                        coinStr),
                StringUtils.translate("YES"),
                StringUtils.translate("NO"),
                listener);
    }

    @Override
    public void setSubtitle(final String receptor) {
        final String formatText = AppUtils.formatText(StringUtils.translate("SELECT_AWARD_TO_ASSIGN"), receptor);

        binding.subtitle.setText(formatText);
    }

    @Override
    public void collapseGroup(final int i) {
        binding.list.collapseGroup(i);
    }

    @Override
    public void showAssignCompleted() {
        DialogUtils.showCancelableSingleButtonDialog(
                this,
                StringUtils.translate("ASSIGN_AWARD"),
                StringUtils.translate("ASSIGN_AWARD_COMPLETED"),
                StringUtils.translate("ACCEPT"),
                AwardsAssignActivity::onAcceptClicked,
                true);
    }

    @Override
    public void errorService(final HappyException happyException) {
        handleException(happyException);
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity, so holders of this context do
        // not keep the screen alive.
        return getApplicationContext();
    }

    @Override
    public void expandGroup(final int i) {
        binding.list.expandGroup(i);
    }

    @Override
    public void expandGroups(final int count) {
        // Expands groups 0 to count-1: a count of 3 expands 0, 1 and 2, while 0 or a negative
        // count expands nothing.
        for (int i = 0; i < count; i++) {
            binding.list.expandGroup(i);
        }
    }
}
