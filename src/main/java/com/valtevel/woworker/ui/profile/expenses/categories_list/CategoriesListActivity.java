package com.valtevel.woworker.ui.profile.expenses.categories_list;

import app.activities.BaseActivity;

/**
 * Expense categories list opened from the profile options. Not built yet.
 */
public class CategoriesListActivity extends BaseActivity {
}
