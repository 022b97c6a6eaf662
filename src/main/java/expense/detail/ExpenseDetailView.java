/*
 * Contract of the expense detail presenter. ExpenseRepository calls the loaded, changed, approved,
 * message and error methods. The screen calls restore, load, reload, approve, the edit check and
 * the status change.
 */
package expense.detail;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.FormSubmitResponse;

public interface ExpenseDetailView {

    void startLoading();

    void onExpenseLoaded(FormSubmitResponse response);

    void onExpenseChanged(FormSubmitResponse response);

    void showMessage(String message);

    void restoreState(Bundle savedInstanceState);

    void reloadExpense();

    boolean canEdit();

    void errorService(HappyException exception);

    void finishLoading();

    void onApproved();

    void approve();

    void setStatus(String comment, boolean b);
}
