/*
 * Screen operations used by the expense detail presenter: confirmation dialogs, attaching and
 * resetting the list adapter, opening the edit screen, progress and refresh indicators, errors,
 * and toggling the settlement section.
 */
package expense.detail;

import android.content.DialogInterface;

import com.valtevel.woworker.beans.Expense;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.expense.ExpenseAdapter;

import app.mvp.LoadingView;

public interface ExpenseScreen extends LoadingView {
    void showDialog(String messageRes, DialogInterface.OnClickListener listener);

    void setAdapter(ExpenseAdapter adapter);

    void openEdit(Expense expense);

    void resetList();

    void errorService(HappyException exception);

    void hideProgress();

    void showLoading();

    void hideRefresh();

    void setSettlementVisible(boolean b);
}
