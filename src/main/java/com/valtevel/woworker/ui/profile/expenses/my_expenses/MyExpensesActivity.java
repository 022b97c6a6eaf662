package com.valtevel.woworker.ui.profile.expenses.my_expenses;

import app.activities.BaseActivity;

/**
 * Expenses of a settlement, opened from SettlementDetailActivity. Not built yet: it
 * returns no result.
 */
public class MyExpensesActivity extends BaseActivity {
}
