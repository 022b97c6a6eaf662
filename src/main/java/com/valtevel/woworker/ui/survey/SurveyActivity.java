/*
 * Hosts a survey screen whose logic lives in a presenter. onCreate inflates the binding, creates
 * SurveyPresenterImpl with this activity as its view, passes the intent extras to init, sets up
 * the toolbar and then calls start. The presenter drives the screen back through SurveyView
 * callbacks: showSurvey adds a SurveyFragment to the container, and showOptions opens a popup
 * whose refresh and snooze choices call back into the presenter. On back navigation, the presenter
 * decides whether the screen closes or only steps back.
 */
package com.valtevel.woworker.ui.survey;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.survey.SurveyFragment;

import api.parser.Strings;

import com.valtevel.woworker.R;
import com.valtevel.woworker.utils.AppUtils;

import databinding.ActivityWikiBinding;

import strings.StringDecoder;

import surveyhome.SurveyPresenter;
import surveyhome.SurveyPresenterImpl;
import surveyhome.SurveyView;

public class SurveyActivity extends BaseActivity implements SurveyView {

    private SurveyPresenter presenter;
    private ActivityWikiBinding binding;

    /**
     * Installs binding.toolbar as the action bar, so it must run after the binding is inflated.
     * The back arrow is tinted with the app's primary color and the bar's elevation is removed.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(Strings.translate(StringDecoder.decode(-364657067363773L)));
            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (upArrow != null) {
                upArrow.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0.0F);
        }
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void showSurvey(String id, boolean enableEmergency, String helpText, String title) {
        SurveyFragment fragment = SurveyFragment.newInstance(id, enableEmergency, helpText, title);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    public void showToast(String message) {
        setProgressMessage(message);
        showProgressDialog();
    }

    /**
     * When canExit is true, super finishes the activity first and the presenter is told
     * afterwards. Otherwise back only moves the presenter one step back and the activity stays
     * open.
     */
    @Override
    public void onBackPressed() {
        if (presenter.canExit()) {
            super.onBackPressed();
            presenter.exit();
        } else {
            presenter.goBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWikiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new SurveyPresenterImpl(this);

        // Extras are handed over before setupToolbar and start, so the presenter already holds its
        // input when it starts.
        if (getIntent() != null) {
            presenter.init(getIntent().getExtras());
        }

        setupToolbar();
        presenter.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is routed through onBackPressed, so it follows the same canExit
        // check as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void setPendingFlags(boolean pendingSurvey, boolean pendingDoc) {
        presenter.setPendingFlags(pendingSurvey, pendingDoc);
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public Context getContext() {
        // Returns the application context, not this activity.
        return getApplicationContext();
    }

    @Override
    public void close() {
        finish();
    }

    private void onRefreshClick(View view) {

        presenter.onRefresh();

    }

    private void onSnooze15Min(View view) {

        // 15 * 60 * 1000 = 900000 milliseconds; the one-hour option below passes 3600000.
        presenter.snooze(15 * 60 * 1000);

    }

    private void onSnooze1Hour(View view) {

        presenter.snooze(60 * 60 * 1000);

    }

    @Override
    public void showOptions(String surveyTitle) {

        DialogUtils.showPopupOptions(this, surveyTitle, this::onRefreshClick, this::onSnooze15Min, this::onSnooze1Hour);

    }
}
