package com.valtevel.woworker.ui.wall.detail_post;

import app.activities.BaseActivity;

/**
 * Detail of one post, opened from the wall, favourites, what's new, notifications and
 * deep links. Not built yet: it returns no result.
 */
public class DetailPostActivity extends BaseActivity {
}
