/*
 * Presenter contract that takes an ExpenseDetailView and loads one expense by id from a given data
 * source into an ExpenseResult.
 */
package app.mvp.expenses;

import app.model.BaseDataSource;

import app.model3.ExpenseResult;

public interface ExpensePresenter
{
    void attachView(ExpenseDetailView view);
    ExpenseResult loadExpense(int expenseId, BaseDataSource mDataSource);
}
