/*
 * Hosts the weekly working-hours schedule screen and carries out display requests from its
 * presenter. onCreate inflates the binding before creating the presenter, since the presenter's
 * constructor immediately sets the title and fills the days container. Loading uses the base
 * activity's progress dialog: showToast sets its message and shows it, finishLoading dismisses it.
 * The reset menu entry asks for confirmation before calling the presenter, and its visibility
 * follows canResetConfig.
 */
package com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.ui.popups.OptionsDialogView;
import app.ui.popups.PopupItem;

import api.parser.StringUtils;

import com.valtevel.woworker.R;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import views.AdditionalInfoView;

import strings.StringDecoder;

import databinding.WorkingHoursScheduleBinding;

import java.util.ArrayList;

public class WorkingHoursSettingsScheduleActivity extends BaseActivity implements WorkingHoursSettingsScheduleView {

    private WorkingHoursScheduleListener presenter;
    /**
     * Assigned only in onPrepareOptionsMenu; setResetMenuVisible relies on the menu having been
     * prepared first.
     */
    private MenuItem mnuReset;
    private WorkingHoursScheduleBinding binding;

    @Override
    public void showAdditionalInfo(String additionalInfo) {
        // Appended after the day views; renderDays clears the container first, so the note is not
        // duplicated across re-renders.
        AdditionalInfoView tvAdditionalInfo = new AdditionalInfoView(getContext());
        tvAdditionalInfo.setText(additionalInfo);
        binding.daysContainer.addView(tvAdditionalInfo);
    }

    @Override
    public void showOptionsMenu(View view, ArrayList<PopupItem> items) {
        OptionsDialogView options = new OptionsDialogView(getActivity(), view);
        options.showItemsSimple(items);
    }

    @Override
    public void setTitle(String title) {
        // Called again on every config update, so the toolbar is re-installed and the back icon
        // re-tinted each time.
        setSupportActionBar(binding.toolbar);
        ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setTitle(title);

            Drawable backIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (backIcon != null) {
                // Tints the back arrow with the app-wide icon color.
                backIcon.setColorFilter(AppUtils.iconColor, PorterDuff.Mode.SRC_ATOP);
                ab.setHomeAsUpIndicator(backIcon);
            }

            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setElevation(0);
        }
    }

    @Override
    public void showToast(String message) {
        // Despite the name, shows the progress dialog with this message; it stays until
        // finishLoading.
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = WorkingHoursScheduleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must follow setContentView: the presenter constructor reaches the binding through
        // setTitle and getDaysContainer.
        presenter = new WorkingHoursSettingsSchedulePresenter(this, getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reset, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_type) {
            String mTitle = StringDecoder.decode(-347030521580989L);
            String mMessage = StringDecoder.decode(-347155075632573L);

            // The lambda sends the reset only from the dialog's click handler, so nothing happens
            // until the user answers.
            DialogUtils.showConfirmDialog(this,
                    StringUtils.translate(mTitle),
                    StringUtils.translate(mMessage),
                    StringUtils.translate(StringDecoder.decode(-347253859880381L)),
                    StringUtils.translate(StringDecoder.decode(-347283924651453L)),
                    (dialogInterface, i) -> presenter.resetSchedule());
        }
        // Falls through to the base handler for every item, including the reset item after its
        // dialog is shown.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean res = super.onPrepareOptionsMenu(menu);
        mnuReset = menu.findItem(R.id.menu_type);
        // Tints the reset icon with the same color as the back arrow.
        mnuReset.getIcon().setColorFilter(AppUtils.iconColor, PorterDuff.Mode.SRC_ATOP);

        // Visible only when the presenter's config is both modified and of type 1; later server
        // replies update it through setResetMenuVisible.
        if (presenter.canResetConfig()) {
            mnuReset.setVisible(true);
        } else {
            mnuReset.setVisible(false);
        }
        return res;
    }

    @Override
    public void setResetMenuVisible(boolean visible) {
        mnuReset.setVisible(visible);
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
        // Application context, used by the repository for storage and session lookups; dialogs and
        // DayViews use getActivity instead.
        return getApplicationContext();
    }

    @Override
    public LinearLayout getDaysContainer() {
        return binding.daysContainer;
    }
}
