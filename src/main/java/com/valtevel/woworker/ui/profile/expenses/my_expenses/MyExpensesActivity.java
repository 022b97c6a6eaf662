/*
 * Lists the expenses of one settlement and opens the detail of one over the list. onCreate reads
 * the type and settlement id and asks the presenter for the expenses; showExpenses turns them into
 * text rows. A tap puts an ExpenseDetailFragment on the back stack in the detail container; a
 * change reported by it closes the detail, reloads with the same type and id, and marks the result
 * as RESULT_OK.
 */
package com.valtevel.woworker.ui.profile.expenses.my_expenses;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.beans.Expense;
import com.valtevel.woworker.ui.wall.process.TextRowAdapter;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.activities.BaseActivity;
import databinding.ActivityMyExpensesBinding;
import expense.detail.ExpenseDetailFragment;
import strings.StringDecoder;

/**
 * Expenses of a settlement, opened from SettlementDetailActivity with the type and the
 * settlement id. A tap opens the expense's detail over the list; an expense changed there
 * reloads the list and makes this screen return RESULT_OK.
 */
public class MyExpensesActivity extends BaseActivity implements MyExpensesView, ExpenseDetailFragment.Host {

    private ActivityMyExpensesBinding binding;
    private MyExpensesPresenter presenter;
    /**
     * type and settlementId are kept so every reload repeats the request onCreate made.
     */
    private int type;
    private String settlementId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyExpensesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The keys SettlementDetailActivity.showInfo writes.
        type = getIntent().getIntExtra(StringDecoder.decode(-259679476714941L), 0);
        // Without the extra settlementId is null and is passed on as is.
        settlementId = getIntent().getStringExtra(StringDecoder.decode(-259700951551421L));

        presenter = new MyExpensesPresenter(this);
        presenter.loadExpenses(type, settlementId);
    }

    /**
     * One row per expense: its date and its total.
     */
    @Override
    public void showExpenses(ArrayList<Expense> expenses) {
        ArrayList<String> rows = new ArrayList<>();
        for (Expense expense : expenses) {
            StringBuilder row = new StringBuilder();
            // The symbol follows the total with no space: a total of 12.50 and a symbol of € give
            // the date, a space and 12.50€.
            row.append(expense.getDate()).append(' ').append(expense.getTotalCurrency());
            if (expense.getCurrency() != null) {
                row.append(expense.getCurrency().getSymbol());
            }
            rows.add(row.toString());
        }
        // A new adapter is set on each load; its callback indexes the same expenses list the rows
        // were built from, so positions match.
        binding.recyclerView.setAdapter(new TextRowAdapter(rows, position -> openExpense(expenses.get(position))));
    }

    private void openExpense(Expense expense) {
        // Going on the back stack lets back close the detail and return to the list.
        getSupportFragmentManager().beginTransaction()
                .replace(binding.detailContainer.getId(), ExpenseDetailFragment.newInstance(expense.getId()))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onExpenseChanged(Expense expense) {
        // Once set, RESULT_OK stays for the rest of the screen, whatever happens after.
        setResult(RESULT_OK);
        // The detail is closed before the reload so the refreshed list shows underneath.
        getSupportFragmentManager().popBackStack();
        presenter.loadExpenses(type, settlementId);
    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    /**
     * Shows the message in the progress dialog; finishLoading dismisses it.
     */
    @Override
    public void showToast(String text) {
        setProgressMessage(text);
        showProgressDialog();
    }
}
