/*
 * Hosts the screen for creating or editing a settlement and acts as the passive view for
 * SettlementAddPresenter. onCreate builds the layout, creates the presenter, hands it the
 * launching Intent's extras and then starts it. The presenter then calls back to set up the list
 * and add button, attach the expense adapter, and show or dismiss the progress dialog. Tapping the
 * add button asks the presenter to submit. A saved settlement comes back through returnSettlement,
 * which ends the screen with RESULT_OK.
 */
package com.valtevel.woworker.ui.profile.expenses.settlement.add;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Settlement;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;
import databinding.ActivitySettlementAddBinding;
import app.expenses.ui.ExpenseAdapter;
import settlementadd.SettlementAddPresenterContract;
import settlementadd.SettlementAddView;
import strings.StringDecoder;
import api.parser.StringUtils;

public class SettlementAddActivity extends BaseActivity implements SettlementAddView {

    private ActivitySettlementAddBinding binding;
    private SettlementAddPresenterContract presenter;

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    public SettlementAddActivity getActivity(){
        return this;
    }

    /**
     * Returns the application context rather than the activity; the presenter hands it to the
     * interactor for the session and storage lookups.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySettlementAddBinding.inflate((getLayoutInflater()));
        setContentView(binding.getRoot());

        presenter = new SettlementAddPresenter(this);

        setupActionBar();

        // restoreState has to run before start, because start only creates an empty Settlement
        // when none was restored; swapping them would replace the settlement the caller passed in.
        if(getIntent() != null){
            presenter.restoreState(getIntent().getExtras());
        }
        presenter.start();
        hideKeyboard2();
    }

    private void setupActionBar(){
        setupToolbar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            // The title is built as HTML around a translated label, so Html.fromHtml turns the
            // markup into styled text for the bar.
            actionBar.setTitle(Html.fromHtml(
                    StringDecoder.decode(-256226323008957L) +  StringUtils.translate(StringDecoder.decode(-256325107256765L))
                    + StringDecoder.decode(-256402416668093L)));
            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (upArrow != null) {
                // The back arrow is tinted white before it is installed; if the drawable cannot be
                // loaded, the default up indicator stays.
                upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }
            setStatusBarColor(getResources().getColor(R.color.profile_expenses_1));

            actionBar.setBackgroundDrawable(new ColorDrawable( getResources().getColor(R.color.profile_expenses_1)));

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    public void showExpenses(ExpenseAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void returnSettlement(Settlement settlement) {
        // Hands the saved settlement back as a result extra; SettlementDetailActivity.handleResult
        // reloads its data only when it sees RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode(-256458251242941L), settlement);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showMessage(String message) {
        // Progress messages go into the progress dialog, not a toast, and finishLoading dismisses
        // that same dialog.
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void setupRecyclerView() {
        // The presenter calls this in start, before any adapter is attached through showExpenses.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setupAddButton() {
        binding.addButton.setText(StringUtils.translate(StringDecoder.decode(-256436776406461L)));
        binding.addButton.setColorButton(getResources().getColor(R.color.profile_expenses_1));
        // Each tap submits the presenter's current settlement together with whatever expenses are
        // checked at that moment.
        binding.addButton.setOnButtonClickListener(this::onAddClicked);
    }

    private void onAddClicked(View v){
        presenter.submit();
    }
}
