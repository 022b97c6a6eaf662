/*
 * Builds an Intent for SurveyActivity with the survey id from the action detail, the item id and
 * the action type as extras, in the same three-extra pattern as PostDetailRouter.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;

import com.valtevel.woworker.ui.survey.SurveyActivity;

import strings.StringDecoder;
import process.action.ProcessActionItem;

public class SurveyRouter implements Router {

    @Override
    public Intent create(Context context, ProcessActionItem item) {
        Intent intent = new Intent(context, SurveyActivity.class);
        intent.putExtra(StringDecoder.decode(-449942232960445L), item.getActionDetail().getSurveyId());
        intent.putExtra(StringDecoder.decode(-449989477600701L), item.getItemId());
        intent.putExtra(StringDecoder.decode(-450036722240957L), item.getActionType());
        return intent;
    }
}
