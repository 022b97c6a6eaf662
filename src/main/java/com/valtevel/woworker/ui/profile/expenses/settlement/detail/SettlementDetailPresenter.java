package com.valtevel.woworker.ui.profile.expenses.settlement.detail;

import android.os.Bundle;

import com.valtevel.woworker.beans.Settlement;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.SettingsResponse;
import expenselist.ListItem;
import settlement.SettlementPresenter;
import settlement.SettlementScreen;
import settlement.list.SettlementAdapter;
import settlementdetail.SettlementDetailPresenterContract;
import strings.StringDecoder;

/**
 * Presenter of the settlement detail screen. It shows the stored settlement at once, asks the
 * interactor for the current one, and turns the buttons of the actions block into requests or
 * screens.
 */
class SettlementDetailPresenter implements SettlementDetailPresenterContract, SettlementAdapter.ActionListener {

    private final SettlementScreen view;
    private final SettlementPresenter interactor;
    private String settlementId;
    private Settlement settlement;
    private SettlementAdapter adapter;

    SettlementDetailPresenter(SettlementScreen view) {
        this.view = view;
        this.interactor = new SettlementDetailInteractor(view.getContext());
        interactor.setView(this);
    }

    @Override
    public void restoreState(Bundle extras) {
        // The settlement id travels under the same key this screen uses to pass it to the
        // expenses list.
        if (extras != null) {
            settlementId = extras.getString(StringDecoder.decode(-259700951551421L));
        }
    }

    @Override
    public void start() {
        loadSettlement();
    }

    @Override
    public void reloadSettlement() {
        loadSettlement();
    }

    /** Shows the stored answer, if it holds a settlement; the server's answer follows. */
    private void loadSettlement() {
        SettingsResponse stored = interactor.getSettlement(settlementId);
        if (stored != null && stored.getSettlement() != null) {
            showSettlement(stored);
        }
    }

    @Override
    public void renameSettlement(String name, String settlementId) {
        interactor.submitSettlement(name, settlementId, null);
    }

    @Override
    public void showSettlement(SettingsResponse response) {
        if (response == null || response.getSettlement() == null) {
            return;
        }
        settlement = response.getSettlement();
        if (settlement.getId() != null) {
            settlementId = settlement.getId();
        }

        // Row 1 is the summary of the settlement, row 2 its actions block.
        ArrayList<ListItem> items = new ArrayList<>();
        items.add(new ListItem(1, settlement));
        items.add(new ListItem(2, settlement));

        if (adapter == null) {
            adapter = new SettlementAdapter(items, this);
            // The layout manager must be set for the rows to appear.
            view.hideLoading();
            view.showDetails(adapter);
        } else {
            adapter.setData(items);
        }
    }

    @Override
    public void showSettlementDetails(SettingsResponse response) {
        // An action changed the settlement: the screen reports the change to its caller.
        view.showLoading();
        showSettlement(response);
    }

    @Override
    public void showProgress() {
        // The progress dialog without a message.
        view.showToast(null);
    }

    @Override
    public void hideProgress() {
        view.finishLoading();
    }

    @Override
    public void showMessage(String message) {
        view.showToast(message);
    }

    @Override
    public void showDialog(String message, String profile) {
        view.showDialog(message, profile);
    }

    @Override
    public void hideDialog() {
        // A rename changed the settlement: the screen reports the change to its caller.
        view.showLoading();
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void onPrimaryAction(String action) {
        interactor.sendRequest(settlementId, action);
    }

    @Override
    public void onShareAction(String action) {
        interactor.sendRequest(settlementId, action);
    }

    @Override
    public void onDraftAction(String action) {
        // Back to draft: the settlement is edited on the add screen.
        if (settlement != null) {
            view.showSettlementData(settlement);
        }
    }

    @Override
    public void onRejectAction() {
        // The view button lists the expenses of the settlement.
        view.showInfo(settlementId);
    }

    @Override
    public void onPayAction() {
        // Asks for the name the settlement is saved under.
        view.showTitle(settlementId);
    }
}
