package com.valtevel.woworker.ui.search;

import app.activities.BaseActivity;

/**
 * Search over the walls, opened from WallTabsFragment and the wall pages. Not built yet.
 */
public class GeneralSearchActivity extends BaseActivity {
}
