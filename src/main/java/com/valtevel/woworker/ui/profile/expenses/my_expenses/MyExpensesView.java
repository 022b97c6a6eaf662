/*
 * Declares what a loading screen for the user's expenses receives: the list of expenses to show,
 * or the service error that stopped it.
 */
package com.valtevel.woworker.ui.profile.expenses.my_expenses;

import com.valtevel.woworker.beans.Expense;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;

/**
 * A list of the user's expenses.
 */
public interface MyExpensesView extends LoadingView {

    void showExpenses(ArrayList<Expense> expenses);

    void errorService(HappyException exception);
}
