/*
 * Declares what an expense detail screen must offer a presenter: title and subtitle text, showing
 * an expense or an ExpenseResult, loading, errors, messages and restoring saved state.
 */
package app.mvp.expenses;

import android.os.Bundle;

import app.model.BaseDataSource;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.ExpenseResult;

public interface ExpenseDetailView
{
    String getTitle();

    String getSubtitle();

    void showExpense(BaseDataSource baseDataSource);

    void errorService(HappyException exception);

    void showMessage(String message);

    void showLoading();

    void finishLoading();

    void restoreState(Bundle savedInstanceState);

    void clearErrors();

    void showResult(ExpenseResult result);
}
