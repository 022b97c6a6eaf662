/*
 * Shows one period's details as a list whose adapter is supplied by PeriodDetailPresenter, created
 * in onCreate from the launch intent. The presenter then drives the screen: toolbar colour by
 * type, visibility of the info, cancel and add-notes controls, messages, documents and opening
 * block details. The info and cancel items are looked up each time the menu is prepared, and the
 * presenter re-evaluates their visibility there. A block screen closing with code 140 hands the
 * updated period back to the presenter. Back always finishes with 141, which the review list
 * answers with a reload.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.ui.profile.evaluations.block_detail.DetailBlockActivity;
import com.valtevel.woworker.ui.profile.evaluations.period_detail.add_notes.AddNotesActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import databinding.ActivityDetailPeriodBinding;

import api.parser.StringUtils;

import app.alerts2.DialogUtils;

import app.activities.BaseActivity;

import viewer.DocumentViewer;

import perioddetail.PeriodDetailAdapter;
import perioddetail.PeriodDetailScreen;
import perioddetail.PeriodDetailView;

public class DetailPeriodActivity extends BaseActivity implements PeriodDetailScreen {
    private ActivityDetailPeriodBinding binding;
    private PeriodDetailView presenter;
    private MenuItem infoItem, cancelItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDetailPeriodBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);

        // The presenter is created last, so the binding and layout manager already exist if it
        // calls back into this screen.
        presenter = new PeriodDetailPresenter(this, getIntent());
    }

    @Override
    public void setupToolbar(int type) {
        // The toolbar becomes the action bar only when the presenter calls this method, not in
        // onCreate.
        setSupportActionBar(binding.toolbar);
        int tintColor;
        String toolbarTitle = StringUtils
                .translate(StringDecoder.decode(-297496663756221L));

        // Type 206 picks my_evaluations_1; any other type, such as 210, picks other_evaluations_1.
        if (type == 206) {
            tintColor = R.color.my_evaluations_1;
        } else {
            tintColor = R.color.other_evaluations_1;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(Html
                    .fromHtml(
                            StringDecoder.decode(-297526728527293L) + toolbarTitle +
                                    StringDecoder.decode(-297625512775101L)));
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // Colour without its alpha channel
            int colorCode = ContextCompat.getColor(this, tintColor) & 0x00FFFFFF;
            // The masked value is formatted and parsed back into the bar colour; for example,
            // 0xFF3366CC becomes 0x3366CC before formatting.
            String hexColor = String
                    .format(StringDecoder.decode(-297659872513469L), colorCode);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(hexColor)));
            // The status bar gets the resource colour as is, alpha included.
            setStatusBarColor(getResources().getColor(tintColor));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_period, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The info and cancel items are fetched and tinted white each time the menu is prepared,
        // then the presenter sets their visibility through setInfoVisible and setCancelVisible.
        boolean result = super.onPrepareOptionsMenu(menu);
        infoItem = menu.findItem(R.id.action_info);
        infoItem
                .getIcon()
                .setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
        cancelItem = menu.findItem(R.id.action_cancel);
        cancelItem
                .getIcon()
                .setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
        presenter.updateHelpButton();
        presenter.updateActionButtons();

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_info) {
            // The help URL comes from the presenter's current period, which must be non-null when
            // info is tapped.
            startActivity(new Intent(StringDecoder.decode(-297380699639229L),
                    Uri.parse(presenter.getPeriod().getHelpDocumentUrl())));
        } else if (item.getItemId() == R.id.action_cancel) {
            presenter.showCommentDialog();
        }

        // Both handled items still fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void openBlockDetail(Bundle data) {
        Intent intent = new Intent(this, DetailBlockActivity.class);
        intent.putExtras(data);
        launchActivityForResult(intent, this::handleBlockResult);
    }

    private void handleBlockResult(ActivityResult result) {
        // Only result code 140 with data is handled. The period and block are read back from
        // serializable extras. A message appears when this is the first completion and the block
        // does not reach its expected value; then the presenter gets the returned period.
        if (result.getResultCode() == 140) {
            Intent data = result.getData();
            if (data != null) {
                UserPeriodComplete period =
                        (UserPeriodComplete) data
                                .getSerializableExtra(StringDecoder
                                        .decode(-297775836630461L));
                PeriodBlock block =
                        (PeriodBlock) data
                                .getSerializableExtra(StringDecoder
                                        .decode(-297866030943677L));
                boolean isFirstComplete =
                        data
                                .getBooleanExtra(StringDecoder
                                        .decode(-297921865518525L), false);

                if (isFirstComplete && block != null && !block.reachExpectedValue()) {
                    DialogUtils.showMessageDialog(this,
                            StringUtils
                                    .translate(
                                            StringDecoder.decode(-298007764864445L)),
                            StringUtils.translate(
                                    StringDecoder.decode(-298029239700925L)));
                }

                presenter.onPeriodLoaded(period);
            }
        }
    }

    @Override
    public void showMessage(String title, String message) {
        // Showing a dialog on a finishing or destroyed activity can fail with a window token
        // error, so the message is dropped then.
        if (!isFinishing() && !isDestroyed()) {
            DialogUtils.showMessageDialog(this, title, message);
        }
    }


    @Override
    public void setAdapter(PeriodDetailAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
    }

    @Override
    public void showToast(String message) {
        // Shows the message in the progress dialog, not as a toast; finishLoading dismisses it.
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
        return getApplicationContext();
    }

    @Override
    public void openDocument(String name, Uri uri) {
        new DocumentViewer(this)
                .open(name, uri);
    }


    @Override
    public void setCancelVisible(boolean show) {
        // Before the menu is first prepared cancelItem is null and only the menu rebuild is
        // requested; the same holds for infoItem in setInfoVisible.
        if (cancelItem != null) {
            cancelItem.setVisible(show);
        }
        invalidateOptionsMenu();
    }

    @Override
    public void setInfoVisible(boolean show) {
        if (infoItem != null) {
            infoItem.setVisible(show);
        }
        invalidateOptionsMenu();
    }

    @Override
    public void showAddNotesButton(boolean show) {
        if (show) {
            // Each time it is shown, the button is tinted other_evaluations_1 with a white icon,
            // and its listener is set again.
            binding.addNotesButton.setVisibility(View.VISIBLE);
            binding.addNotesButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.other_evaluations_1)));
            binding.addNotesButton.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);

            binding.addNotesButton.setOnClickListener(this::onAddNotesClicked);
        } else {
            binding.addNotesButton.setVisibility(View.GONE);
        }
    }

    private void onAddNotesClicked(View v) {
        openAddNotes();
    }

    private void openAddNotes() {
        Intent intent = new Intent(this, AddNotesActivity.class);
        // The current period goes to the notes screen, which is started without a result, so
        // nothing comes back here from it.
        intent.putExtra(StringDecoder.decode(-297685642317245L), presenter.getPeriod());
        startActivity(intent);
    }

    private void setupBackIcon() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Resources res = getResources();
            Drawable drawable = ResourcesCompat.getDrawable(res, R.drawable.ic_action_back, null);
            if (drawable != null) {
                drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The back arrow is re-tinted white on every resume; it has no effect until an action bar
        // exists.
        setupBackIcon();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so finishing always returns 141, which makes
        // EvaluationsReviewActivity reload.
        setResult(141);
        finish();
    }
}
