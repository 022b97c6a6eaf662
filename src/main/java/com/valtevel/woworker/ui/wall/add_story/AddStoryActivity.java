package com.valtevel.woworker.ui.wall.add_story;

import app.activities.BaseActivity;

/**
 * New post composer, opened from WallTabsFragment with a category and area. Not built yet:
 * it returns no result.
 */
public class AddStoryActivity extends BaseActivity {
}
