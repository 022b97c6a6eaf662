/*
 * Shows one settlement's details as a list and is the screen interface the settlement presenter
 * drives. onCreate builds the layout, creates SettlementDetailPresenter, gives it the Intent
 * extras and starts it. The presenter then calls back to attach the adapter, show messages and
 * dialogs, or open other screens. Editing goes to SettlementAddActivity and the expense list to
 * MyExpensesActivity, both through launchActivityForResult. A RESULT_OK from either screen makes
 * this one reload the settlement and record 157 as its own result.
 */
package com.valtevel.woworker.ui.profile.expenses.settlement.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;

import androidx.activity.result.ActivityResult;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Settlement;
import com.valtevel.woworker.ui.profile.expenses.my_expenses.MyExpensesActivity;
import com.valtevel.woworker.ui.profile.expenses.settlement.add.SettlementAddActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;
import databinding.ActivitySettlementDetailBinding;
import app.alerts2.DialogUtils;
import settlementdetail.SettlementDetailPresenterContract;
import settlement.SettlementScreen;
import settlement.list.SettlementAdapter;
import strings.StringDecoder;
import api.parser.StringUtils;

public class SettlementDetailActivity extends BaseActivity implements SettlementScreen {

    private ActivitySettlementDetailBinding binding;
    private SettlementDetailPresenterContract presenter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettlementDetailBinding.inflate((getLayoutInflater()));
        setContentView(binding.getRoot());

        presenter = new SettlementDetailPresenter(this);

        setupActionBar();

        // restoreState runs first, so the presenter already has the caller's extras when start
        // runs.
        if(getIntent() != null){
            presenter.restoreState(getIntent().getExtras());
        }
        presenter.start();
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
    public Context getContext() {
        // Returns the application context; the Intents in showSettlementData and showInfo are
        // built from it but launched through this activity.
        return getApplicationContext();
    }

    public SettlementDetailActivity getActivity(){
        return this;
    }

    private void setupActionBar(){
        setupToolbar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            // The title is built as HTML around a translated label, so Html.fromHtml turns the
            // markup into styled text for the bar.
            actionBar.setTitle(Html.fromHtml(
                    StringDecoder.decode(-259224210181565L) +
                    StringUtils.translate(StringDecoder.decode(-259322994429373L)) +
                    StringDecoder.decode(-259353059200445L)
            ));
            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            // The back arrow is tinted white only if the drawable loads; otherwise the default up
            // indicator stays.
            if (upArrow != null) {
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
    public void showLoading() {
        setResult(157);
    }

    @Override
    public void hideLoading() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void showTitle(String settlementId) {
        // Opens a text entry dialog in the expenses colours; the entered name, together with the
        // settlement id captured here, goes to onRenameConfirmed.
        DialogUtils.showTextCheckDialog(
                this, StringUtils.translate(StringDecoder.decode(-259481908219325L)),
                StringUtils.translate(StringDecoder.decode(-259559217630653L)),
                StringUtils.translate(StringDecoder.decode(-259589282401725L)),
                StringDecoder.decode(-259675181747645L), false,
                getResources().getColor(R.color.profile_expenses_1),
                getResources().getColor(R.color.survey_finished),
                (name, cancelled) -> onRenameConfirmed(settlementId, name, cancelled),
                true
        );
    }

    private void onRenameConfirmed(String settlementId, String name, boolean cancelled){
        // Passes the name first and the id second, which is the order renameSettlement takes.
        presenter.renameSettlement(name, settlementId);
    }

    @Override
    public void showDialog(String etag, String body) {
        // Nothing to show on this screen
    }

    @Override
    public void showDialogWithAction(String body, DialogInterface.OnClickListener listener) {
        // The presenter's listener is handed straight to the confirm dialog, so the presenter
        // decides what its button does.
        DialogUtils.showConfirmDialog(
                this, StringUtils.translate(StringDecoder.decode(-259387418938813L)), body,
                StringUtils.translate(StringDecoder.decode(-259421778677181L)),
                StringUtils.translate(StringDecoder.decode(-259451843448253L)),
                listener
        );
    }

    @Override
    public void showSettlementData(Settlement settlement) {
        Intent intent = new Intent(getContext(), SettlementAddActivity.class);

        Bundle bundle = new Bundle();
        // The settlement goes under the same extras key that SettlementAddPresenter.restoreState
        // reads, so the add screen starts from this settlement.
        bundle.putSerializable(StringDecoder.decode(-259713836453309L), settlement);
        intent.putExtras(bundle);

        launchActivityForResult(intent, this::handleResult);
    }

    @Override
    public void showDetails(SettlementAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void showToast(String message) {
        // The message is shown in the progress dialog rather than as a toast; finishLoading
        // dismisses it.
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void showInfo(String settlementId) {
        // Opens the expense list for this settlement; its result comes back through handleResult,
        // the same way as the edit screen's.
        Intent intent = new Intent(getContext(), MyExpensesActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(-259679476714941L), 2);
        bundle.putString(StringDecoder.decode(-259700951551421L), settlementId);
        intent.putExtras(bundle);

        launchActivityForResult(intent, this::handleResult);
    }

    /**
     * Method to handle Activity Result
     */
    private void handleResult(ActivityResult result){
        // Any other result code, such as RESULT_CANCELED from pressing back, leaves the data as
        // shown; on success, 157 is recorded as this activity's result before the presenter
        // reloads.
        if (result.getResultCode() == RESULT_OK) {
            setResult(157);
            presenter.reloadSettlement();
        }
    }

}
