package com.valtevel.woworker.ui.wall.process.detail.actions.detail_action.question;

import app.activities.BaseActivity;

/**
 * Question action of a process, opened by ActionQuestionRouter. Not built yet.
 */
public class ActionQuestionDetailActivity extends BaseActivity {
}
