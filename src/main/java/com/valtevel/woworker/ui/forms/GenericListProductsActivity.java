package com.valtevel.woworker.ui.forms;

import app.activities.BaseActivity;

/**
 * Product list for the product form fields, which pass the field and colour through
 * MemoryStore. Not built yet: it returns no selection.
 */
public class GenericListProductsActivity extends BaseActivity {
}
