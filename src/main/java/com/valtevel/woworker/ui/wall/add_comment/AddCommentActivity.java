package com.valtevel.woworker.ui.wall.add_comment;

import app.activities.BaseActivity;

/**
 * Comment composer for a post, opened from WallFragment. Not built yet: it returns no
 * result, so the post stays unchanged.
 */
public class AddCommentActivity extends BaseActivity {
}
