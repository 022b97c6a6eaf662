/*
 * Builds an Intent for ActionQuestionDetailActivity that carries the whole ProcessActionItem as a
 * single extra, so the detail screen receives every field of the action.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;

import com.valtevel.woworker.ui.wall.process.detail.actions.detail_action.question.ActionQuestionDetailActivity;

import strings.StringDecoder;
import process.action.ProcessActionItem;

public class ActionQuestionRouter implements Router {

    @Override
    public Intent create(Context context, ProcessActionItem item) {
        Intent intent = new Intent(context, ActionQuestionDetailActivity.class);
        intent.putExtra(StringDecoder.decode(-450474808905149L), item);
        return intent;
    }
}
