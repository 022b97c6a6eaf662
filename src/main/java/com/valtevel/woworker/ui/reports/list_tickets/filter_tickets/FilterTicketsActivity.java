/*
 * Screen that shows the ticket filter form and returns the chosen answers to the caller. onCreate
 * inflates the layout and then creates FilterPresenter, which sets the accent color through
 * setColor before the toolbar and buttons are styled with it. The save button goes through the
 * presenter's onSave, while clear returns an empty list. returnResult puts the answers in the
 * result intent with RESULT_OK and finishes. Loading messages are shown in the base activity's
 * progress dialog.
 */
package com.valtevel.woworker.ui.reports.list_tickets.filter_tickets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import databinding.FilterTicketsBinding;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.form.FormView;
import strings.StringDecoder;

public class FilterTicketsActivity extends BaseActivity implements FilterView {
    /**
     * Default accent color, replaced by setColor during presenter construction.
     */
    private int color = AppUtils.primaryColor;
    private FilterPresenterContract presenter;
    private FilterTicketsBinding binding;

    private void applyButtonStyle() {
        binding.saveButton.setText(StringUtils.translate(StringDecoder.decode(-384306542742973L)));
        binding.saveButton.setColorButton(color);
        binding.clearButton.setTextColor(color);
    }

    @Override
    public void showDialog(String title, String message) {
        // A network callback can arrive while the screen is closing, and a dialog needs a live
        // window.
        if (!isFinishing() && !isDestroyed()) {
            DialogUtils.showMessageDialog(this, title, message);
        }
    }

    @Override
    public void showToast(String message) {
        // Loading messages appear in the progress dialog, which finishLoading dismisses.
        setProgressMessage(message);
        showProgressDialog();
    }

    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            ab.setTitle(Html.fromHtml(StringDecoder.decode(-384366672285117L) + StringUtils.translate(StringDecoder.decode(-384465456532925L)) + StringDecoder.decode(-384521291107773L)));
            upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            // Masking with 0xFFFFFF keeps only the red, green and blue bits of the color before it
            // is formatted and parsed back by Color.parseColor.
            String hexColor = String.format(StringDecoder.decode(-384555650846141L), (0xFFFFFF & color));
            ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor(hexColor)));
            setStatusBarColor(color);
            ab.setHomeAsUpIndicator(upArrow);
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setElevation(0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FilterTicketsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter must be created before setupToolbar and applyButtonStyle, because its
        // constructor sets the color both of them use; in the other order they would use the
        // default color.
        presenter = new FilterPresenter(this, getIntent());
        setupToolbar();
        applyButtonStyle();
        binding.saveButton.setOnButtonClickListener(this::onSaveClicked);
        binding.clearButton.setOnClickListener(this::onClearClicked);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar and status bar color are applied again when the screen returns to the
        // foreground.
        setupToolbar();
    }

    @Override
    public void returnResult(ArrayList<GenericFieldAnswer> answers) {
        // No ticket is passed, so the presenter's showDocuments returns without removing anything.
        presenter.getFormView().showDocuments(null);
        Intent result = new Intent();
        // The caller reads the list back from the result intent; an empty list means no filter
        // answers.
        result.putExtra(StringDecoder.decode(-384581420649917L), answers);
        setResult(RESULT_OK, result);
        finish();

    }

    private void onSaveClicked(View v) {
        presenter.getFormView().onSave();
    }


    private void onClearClicked(View v) {
        // Clear skips validation and ends the screen with an empty answer list.
        returnResult(new ArrayList<>());
    }

    @Override
    public void showForm(FormView form) {
        // Each call adds another view to the container without removing earlier ones.
        binding.formContainer.addView(form);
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
        // Returns the application context, which the presenter uses only for resource lookups; the
        // form itself is built with getActivity.
        return getApplicationContext();
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
