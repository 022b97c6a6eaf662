/*
 * Keeps the state of the settlement add screen: the settlement being edited, every loaded expense,
 * the subset the user has checked, and a summary text built from that subset. start sets up the
 * view, then asks the interactor for the general expense list (type 0). When that list arrives, a
 * settlement with an id triggers a second load (type 2) of its own expenses, which are marked
 * checked and placed first. List loads rebuild the adapter rows, while checkbox changes adjust
 * only the selection and summary through expenseListener. submit sends the settlement's id and
 * name with the checked expenses.
 */
package com.valtevel.woworker.ui.profile.expenses.settlement.add;

import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.Expense;
import com.valtevel.woworker.beans.Settlement;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.HashMap;

import app.expenses.ui.ExpenseAdapter;
import app.model3.UploadInfo;
import settlementadd.SettlementAddInteractorContract;
import settlementadd.SettlementAddPresenterContract;
import settlementadd.SettlementAddView;
import expenselist.ListItem;
import strings.StringDecoder;
import api.parser.DateUtils;
import api.parser.StringUtils;

class SettlementAddPresenter implements SettlementAddPresenterContract {

    public static final String defaultTag = StringDecoder.decode(-257123971173821L);

    private final SettlementAddView view;
    private final SettlementAddInteractorContract interactor;
    /**
     * Holds all expense rows: type 0 results are appended, and a settlement's own expenses are
     * inserted at the front.
     */
    private final ArrayList<Expense> expenses = new ArrayList<>();
    private Settlement settlement;

    /**
     * Holds the checked expenses only; submit and updateSummary read this list, and
     * expenseListener keeps it in step with the checkboxes.
     */
    private final ArrayList<Expense> selectedExpenses = new ArrayList<>();
    private ExpenseAdapter adapter;
    /**
     * Holds the text for the summary row, which the adapter reads through getSettlementLabel
     * rather than from the row item.
     */
    private String summary = StringDecoder.decode(-256505495883197L);

    public SettlementAddPresenter(SettlementAddView view) {
        super();
        this.view = view;
        // The interactor needs this presenter for its callbacks, so setPresenter is called right
        // after the interactor is built.
        this.interactor = new SettlementAddInteractor(view.getContext());
        interactor.setPresenter(this);
    }

    @Override
    public void start() {
        // A fresh Settlement is used when restoreState found none, so onExpensesLoaded, submit and
        // buildItems can read it without a null check.
        if(settlement == null){
            settlement = new Settlement();
        }

        // Setup recyclerview
        view.setupRecyclerView();

        // Setup add button
        view.setupAddButton();

        // Load default expenses list (with type 0)
        interactor.loadData(0, StringDecoder.decode(-256557035490749L));

        // Refresh the list
        refreshList();
    }

    @Override
    public void onExpensesLoaded(UploadInfo response, int type) {
        // Type 0 is the general list; any other type is treated as the settlement's own expenses.
        if(type == 0){
            expenses.addAll(response.getExpenses());

            // Check for settlement in progress
            if(!TextUtils.isEmpty(settlement.getId())){
                // Load settlement expenses
                interactor.loadData(2, settlement.getId());
            }else{
                refreshList();
            }
        }else{
            // Mark expenses as checked
            for(Expense expense : response.getExpenses()){
                // These expenses already belong to the settlement, so they start checked and join
                // selectedExpenses before the summary is rebuilt.
                expense.setCheck(true);
            }

            selectedExpenses.addAll(response.getExpenses());

            // Add expenses at the top of the list
            expenses.addAll(0, response.getExpenses());
            refreshList();
        }
    }
    @Override
    public void submit() {
        // The id and name go out as they are, together with the current selection, even when it is
        // empty.
        String name = settlement.getName();
        interactor.submitSettlement(settlement.getId(), name, selectedExpenses);
    }

    private void refreshList(){
        ArrayList<ListItem> items = buildItems();

        updateSummary();

        // The adapter is created once and handed to the view; later calls only replace its rows,
        // so the view keeps the same adapter.
        if(adapter == null){
            adapter = new ExpenseAdapter(items, expenseListener);
            view.showExpenses(adapter);
        }else{
            adapter.setData(items);
        }
    }



    /**
     * Walks selectedExpenses once, narrowing from and to toward the earliest and latest dates and
     * summing totals per currency symbol. For example, 12.0 and 3.5 in one symbol plus 7.0 in
     * another give two entries, 15.5 and 7.0. With nothing selected, both dates keep their initial
     * marker values.
     */
    private void updateSummary(){
        String from = StringDecoder.decode(-256561330458045L);
        String to = StringDecoder.decode(-256569920392637L);

        HashMap<String, Double> totals = new HashMap<>();

        for(Expense expense : selectedExpenses){
            from = pickEarlierDate(from, expense.getDate());
            to = pickLaterDate(to, expense.getDate());
            String symbol = expense.getCurrency().getSymbol();
            // Totals are keyed by symbol, so amounts in different currencies are never added
            // together.
            if(totals.containsKey(symbol)){
                totals.put(symbol, (totals.get(symbol) + expense.getTotalCurrency()));
            }else{
                totals.put(symbol, (expense.getTotalCurrency()));
            }
        }

        // Format Dates
        if(!StringDecoder.decode(-256578510327229L).equals(from))
            from = DateUtils.reformatDate(from, StringDecoder.decode(-256587100261821L), StringDecoder.decode(-256634344902077L));
        // Each date is reformatted only once a real expense date has replaced its marker.
        if(!StringDecoder.decode(-256681589542333L).equals(to))
            to = DateUtils.reformatDate(to, StringDecoder.decode(-256690179476925L), StringDecoder.decode(-256737424117181L));

        // Build summary string
        StringBuilder builder = new StringBuilder();

        // From - To
        builder.append(StringUtils.translate(StringDecoder.decode(-256784668757437L)));
        builder.append(StringDecoder.decode(-256827618430397L));
        builder.append(from);
        builder.append(StringDecoder.decode(-256840503332285L));
        builder.append(StringUtils.translate(StringDecoder.decode(-256849093266877L)));
        builder.append(StringDecoder.decode(-256883453005245L));
        builder.append(to);

        // Totals
        if(totals.size() > 0){
            // One line is written per currency, in HashMap iteration order, which need not match
            // the order in which expenses were checked.
            for (String key: totals.keySet()){
                builder.append(StringDecoder.decode(-256896337907133L));
                builder.append(StringUtils.translate(StringDecoder.decode(-256904927841725L)));
                builder.append(StringDecoder.decode(-256934992612797L));
                builder.append(totals.get(key));
                builder.append(StringDecoder.decode(-256947877514685L));
                builder.append(key);
            }
        }else{
            // With no selection, a single fallback line takes the place of the totals.
            builder.append(StringDecoder.decode(-256956467449277L));
            builder.append(StringUtils.translate(StringDecoder.decode(-256965057383869L)));
            builder.append(StringDecoder.decode(-256995122154941L));
        }

        // Only the field changes here; the row shows the new text when the adapter next calls
        // getSettlementLabel.
        summary = builder.toString();
    }

    /**
     * Builds the row types for ExpenseAdapter: 1 is the settlement title, 2 is the summary (no
     * payload, its text comes from the listener), and 3 is one row per expense.
     */
    private ArrayList<ListItem> buildItems(){
        ArrayList<ListItem> items = new ArrayList<>();

        // Add Settlement title
        items.add(new ListItem(1, settlement));

        // Add Summary
        items.add(new ListItem(2, null));

        // Add expenses
        if(settlement != null){
            for(Expense expense : expenses){
                items.add(new ListItem(3, expense));
            }
        }

        return items;
    }

    /**
     * Returns checkDate when the current value is empty, still the initial marker, or after
     * checkDate; otherwise keeps the current value. For example, current day 10 and check day 2 of
     * the same month returns the check date.
     */
    private String pickEarlierDate(String currentDate, String checkDate){
        if(
            TextUtils.isEmpty(currentDate) || StringDecoder.decode(-257068136598973L).equals(currentDate) ||
            DateUtils.isBefore(checkDate, currentDate, StringDecoder.decode(-257076726533565L))
        ){
            return checkDate;
        }else{
            return currentDate;
        }
    }

    /**
     * Mirrors pickEarlierDate with isAfter, so the latest date wins; the same marker check lets
     * the first selected expense replace the initial value.
     */
    private String pickLaterDate(String currentDate, String checkDate){
        if(
            TextUtils.isEmpty(currentDate) || StringDecoder.decode(-257012302024125L).equals(currentDate) ||
            DateUtils.isAfter(checkDate, currentDate, StringDecoder.decode(-257020891958717L))
        ){
            return checkDate;
        }else{
            return currentDate;
        }
    }

    @Override
    public void showMessage(String message){
        view.showMessage(message);
    }

    @Override
    public void restoreState(Bundle extras) {
        if(extras != null){
            // Reads the settlement under the same key SettlementDetailActivity.showSettlementData
            // writes; if the key is missing, settlement stays null until start creates one.
            settlement = (Settlement) extras.getSerializable(StringDecoder.decode(-259713836453309L));
        }
    }

    @Override
    public void onSettlementSaved(Settlement settlement) {
        // The settlement from the server response, not the local copy, is what the screen returns
        // to its caller.
        view.returnSettlement(settlement);
    }


    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    /**
     * The adapter reports checkbox changes here; remove relies on Expense equality to find the
     * entry to drop from the selection.
     */
    ExpenseAdapter.ExpenseListener expenseListener = new ExpenseAdapter.ExpenseListener() {
        @Override
        public void onExpenseChecked(Expense expense) {
            if(expense.isCheck()){
                selectedExpenses.add(expense);
            }else{
                selectedExpenses.remove(expense);
            }
            // Only the summary text is recomputed; the list rows are not rebuilt.
            updateSummary();
        }

        @Override
        public String getSettlementLabel(){
            return summary;
        }
    };
}
