package settlementadd;

import android.content.Context;

import com.valtevel.woworker.beans.Settlement;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.expenses.ui.ExpenseAdapter;

/**
 * Screen that builds a settlement from the user's expenses; driven by SettlementAddPresenter.
 */
public interface SettlementAddView {

    Context getContext();

    void setupRecyclerView();

    void setupAddButton();

    void showExpenses(ExpenseAdapter adapter);

    /** Closes the screen and hands the saved settlement back to the one that opened it. */
    void returnSettlement(Settlement settlement);

    void showMessage(String message);

    void errorService(HappyException e);

    void finishLoading();
}
