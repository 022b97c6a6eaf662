/*
 * Shows one document's detail and routes its action buttons to a presenter. onCreate builds the
 * views, creates the presenter with this activity, lets it restore state from the Intent extras
 * and asks it to show content. It then sets the toolbar, tints icons and wires the click handlers.
 * The presenter drives the screen through WorkingHoursDetailView callbacks: filling texts, sizing
 * and loading the header image, swapping the header icon, hiding unavailable actions and opening
 * dialogs. Each dialog's confirm handler calls back into the presenter. Progress and errors go
 * through BaseActivity's progress dialog and handleException.
 */
package com.valtevel.woworker.ui.wall.documentary_area.detail_document;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.document.BaseView;
import app.document.WorkingHoursDetailView;

import databinding.DetailDocumentBinding;

import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;
import api.parser.Strings;

import app.alerts2.DialogUtils;

import app.activities.BaseActivity;

import app.util.screen.DisplayUtils;

import display.DrawableTarget;
import display.ImageTargets;

import menu.MoreMenu;

import strings.StringDecoder;

/**
 * DetailDocumentActivity - shows the detail of a document and its actions.
 */
public class DetailDocumentActivity extends BaseActivity implements WorkingHoursDetailView {

    private DetailDocumentBinding viewBinding;
    /**
     * Typed as BaseView but built as a DetailPresenter in onCreate. Every click handler and dialog
     * callback below goes through it, so it must exist before setupListeners runs.
     */
    private BaseView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = DetailDocumentBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        presenter = new DetailPresenter(this);

        // Extras are restored only when an Intent is present. showContent runs afterwards, so it
        // sees the restored state.
        if (getIntent() != null) {
            presenter.restoreState(getIntent().getExtras());
        }
        presenter.showContent();

        // This runs after showContent, so it replaces any toolbar title set during that call with
        // the translated one.
        setToolbarTitle(Strings.translate(StringDecoder.decode(-425233286106557L)));
        applyIconColors();
        setupListeners();
    }

    private void setupListeners() {
        // Each lambda forwards to a private handler at the end of the class, and each handler
        // makes a single presenter call.
        viewBinding.p.setOnClickListener(v -> onBackClicked(v));
        viewBinding.m.setOnClickListener(v -> onShareClicked(v));
        viewBinding.n.setOnClickListener(v -> onRenameClicked(v));
        viewBinding.q.setOnClickListener(v -> onMoreClicked(v));
        viewBinding.o.setOnClickListener(v -> onLockClicked(v));
        viewBinding.l.setOnClickListener(v -> onEditClicked(v));
    }

    /** Aplica el color del tema a los iconos de las acciones. */
    private void applyIconColors() {
       // Tints six icons with the brand colour using SRC_ATOP, so only their opaque pixels take
       // the colour.
       viewBinding.t.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
       viewBinding.g.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
       viewBinding.r.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
       viewBinding.w.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
       viewBinding.j.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
       viewBinding.b.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    // ==================== WorkingHoursDetailView implementation ====================

    @Override
    public void showDocumentDetail(Document document) {
        // The toolbar shows the document name, replacing the title set in onCreate.
        setToolbarTitle(document.getName());

        viewBinding.f.setVisibility(View.VISIBLE);
        viewBinding.d.setVisibility(View.VISIBLE);
        viewBinding.v.setVisibility(View.VISIBLE);
        // The text is the name, a decoded separator and the type, in that order.
        StringBuilder stats = new StringBuilder();
        stats.append(document.getName());
        stats.append(StringDecoder.decode(-425602653294013L));
        stats.append(document.getType());
        viewBinding.f.setText(stats);
    }

    /**
     * Swaps the icon in the header between the two states:
     *  - {@code filter} = true  → documentcell_icon_phone  (tinted with info_survey)
     *  - {@code false}          → documentcell_icon_cloud  (tinted with primaryColor)
     */
    @Override
    public void setSaveEnabled(boolean filter) {
        if (filter) {
            ((DrawableTarget) ImageTargets.target(viewBinding.g)).setPlaceholder(ResourcesCompat.getDrawable(getResources(), R.drawable.documentcell_icon_phone, null));
            viewBinding.g.setColorFilter(getResources().getColor(R.color.info_survey), PorterDuff.Mode.SRC_ATOP);
            viewBinding.h.setText(Strings.translate(StringDecoder.decode(-425611243228605L)));
        } else {
            ((DrawableTarget) ImageTargets.target(viewBinding.g)).setPlaceholder(ResourcesCompat.getDrawable(getResources(), R.drawable.documentcell_icon_cloud, null));
            viewBinding.g.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            viewBinding.h.setText(Strings.translate(StringDecoder.decode(-425692847607229L)));
        }
    }

    @Override
    public void setVisible(boolean checked) {
        if (checked) {
            // Unlike the one-way hiders below, this both shows and hides i.
            viewBinding.i.setVisibility(View.VISIBLE);
        } else {
            viewBinding.i.setVisibility(View.GONE);
        }
    }

    @Override
    public void setChecked(boolean persist) {
        if (persist) {
            // The scale type is set only in this branch, so a later false call changes the height
            // but keeps CENTER_CROP.
            viewBinding.e.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int screen_width = DisplayUtils.getScreenWidth(this);
            int margins = DeviceInfo.dpToPx(40);
            // The screen width minus 40dp, along with 16 and 9, is passed to
            // AppUtils.getHeightForRatio. For example, on a 1080px-wide screen where 40dp is
            // 105px, the width passed is 975.
            viewBinding.e.getLayoutParams().height = AppUtils.getHeightForRatio((screen_width - margins), 16, 9);
        } else {
            // Without the flag, the header gets a fixed height of 150dp converted to pixels.
            int dp150 = DeviceInfo.dpToPx(150);
            viewBinding.e.getLayoutParams().height = dp150;
        }
    }

    @Override
    public void setHeader(String item) {
        // Loads with the application context and shows image_placeholder until the image arrives.
        Glide.with(getApplicationContext())
                    .load(item)
                    .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.image_placeholder, null))
                    .into(viewBinding.e);
    }

    @Override
    public void setEnabledTabs(boolean checked) {
        if (!checked) {
            // One-way: passing true never restores n once it is gone. setEditable, setLoading and
            // setRefreshing follow the same rule for l, m and q.
            viewBinding.n.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEditable(boolean editable) {
        if (!editable) {
            viewBinding.l.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSaveButton() {
        // Sets five labels from translations; only k gets dynamic text, the presenter's title.
        viewBinding.u.setText(Strings.translate(StringDecoder.decode(-425271940812221L)));
        viewBinding.h.setText(Strings.translate(StringDecoder.decode(-425293415648701L)));
        viewBinding.s.setText(Strings.translate(StringDecoder.decode(-425332070354365L)));
        viewBinding.x.setText(Strings.translate(StringDecoder.decode(-425430854602173L)));
        viewBinding.k.setText(presenter.getTitle());
        viewBinding.c.setText(Strings.translate(StringDecoder.decode(-425533933817277L)));
    }

    @Override
    public void setLoading(boolean loading) {
        if (!loading) {
            viewBinding.m.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            viewBinding.q.setVisibility(View.GONE);
        }
    }

    public void setToolbarTitle(String title) {
        // Every call reinstalls the toolbar as the support action bar before reading it, so the
        // method works whether it is called from onCreate or later.
        setSupportActionBar(viewBinding.y);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setTitle(title);

            // Color the back arrow with the brand's primary color.
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (drawable != null) {
                drawable.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // Elevation 0 removes the action bar shadow.
            actionBar.setElevation(0);
        }
    }

    @Override
    public void clearForm() {
        // Confirming calls onClearConfirmed, which asks the presenter to confirmClearForm.
        DialogUtils.showConfirmDialog(
                this,
                Strings.translate(StringDecoder.decode(-426208243682749L)),
                Strings.translate(StringDecoder.decode(-426238308453821L)),
                Strings.translate(StringDecoder.decode(-426328502767037L)),
                Strings.translate(StringDecoder.decode(-426358567538109L)),
                this::onClearConfirmed
        );
    }

    @Override
    public void showDialog(String message_article, String message) {
        // Showing a dialog on a finishing or destroyed activity would fail, so the message is
        // dropped in those states.
        if (!isFinishing() && !isDestroyed()) {
            DialogUtils.showMessageDialog(this, message_article, message);
        }
    }

    @Override
    public void showDatePicker() {
        // Shows a confirmation dialog rather than a picker. Its confirm handler calls
        // presenter.dismissDialog.
        DialogUtils.showConfirmDialog(
                this,
                Strings.translate(StringDecoder.decode(-426062214794685L)),
                Strings.translate(StringDecoder.decode(-426092279565757L)),
                Strings.translate(StringDecoder.decode(-426148114140605L)),
                Strings.translate(StringDecoder.decode(-426178178911677L)),
                this::onDismissConfirmed
        );
    }

    @Override
    public void hideKeyboard() {
        // Shows a single-button dialog. Its button leads to presenter.showEmpty.
        DialogUtils.showSingleButtonDialog(
                this,
                Strings.translate(StringDecoder.decode(-425731502312893L)),
                Strings.translate(StringDecoder.decode(-425808811724221L)),
                Strings.translate(StringDecoder.decode(-425933365775805L)),
                this::onEmptyConfirmed
        );
    }

    @Override
    public void showField(String message, int field) {
        // field is captured by the lambda, so the confirm handler can pass it on to
        // presenter.selectTab.
        DialogUtils.showConfirmDialog(
                this,
                Strings.translate(StringDecoder.decode(-425963430546877L)),
                message,
                Strings.translate(StringDecoder.decode(-426002085252541L)),
                Strings.translate(StringDecoder.decode(-426032150023613L)),
                (dialog, which) -> onFieldSelected(field, dialog, which)
        );
    }

    @Override
    public void showToast(String message) {
        // The message goes to the progress dialog, which stays open until finishLoading.
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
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

    private void onRenameClicked(View v) {
        // The rename dialog gets the presenter's current document and reports the document, name
        // and type back to onRenameConfirmed.
        DialogUtils.showRenameDocumentDialog(
                this,
                presenter.getDocument(),
                this::onRenameConfirmed
        );
    }

    private void onMoreClicked(View v) {
        showMoreMenu(presenter.getDocument(), v);
    }

    private void onLockClicked(View v) {
        presenter.clearSelection();
    }

    private void onEditClicked(View v) {
        presenter.onStart();
    }

    private void showMoreMenu(Document document, View anchor) {
        // The menu is built for the anchor view and is not kept in a field. It receives a decoded
        // string, the document name, null, the document id and true.
        new MoreMenu(
                this,
                anchor,
                StringDecoder.decode(-425563998588349L),
                document.getName(),
                null,
                document.getId(),
                true);
    }

    private void onBackClicked(View v) {
        presenter.onDestroyView();
    }

    private void onShareClicked(View v) {
        presenter.onStop();
    }

    private void onDismissConfirmed(DialogInterface dialog, int which) {
        presenter.dismissDialog();
    }

    /**
     * Only field is used; the dialog and the button index are ignored.
     */
    private void onFieldSelected(int field, DialogInterface dialog, int which) {
        presenter.selectTab(field);
    }

    private void onClearConfirmed(DialogInterface dialog, int which) {
        presenter.confirmClearForm();
    }

    private void onEmptyConfirmed(DialogInterface dialog, int which) {
        presenter.showEmpty();
    }

    private void onRenameConfirmed(Document document, String name, String type) {
        // The new name and type go to presenter.openDocument together with the document they
        // belong to.
        presenter.openDocument(document, name, type);
    }
}
