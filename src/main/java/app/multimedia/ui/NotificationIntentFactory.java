/*
 * Maps numeric notification type codes to prebuilt Intents for the post detail, survey and wall
 * screens. The map is filled once in the constructor and getIntent returns the stored Intent
 * itself, so each call for a type hands back the same object.
 */
package app.multimedia.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.ui.survey.SurveyActivity;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.woworker.ui.wall.wall.WallActivity;

import java.util.HashMap;

public class NotificationIntentFactory {
    protected HashMap<Integer, Intent> intentMap = new HashMap<Integer, Intent>();

    public NotificationIntentFactory(Context context){
        intentMap.put(0, new Intent(context, DetailPostActivity.class));
        intentMap.put(1, new Intent(context, DetailPostActivity.class));
        intentMap.put(2, new Intent(context, SurveyActivity.class));
        intentMap.put(3, new Intent(context, WallActivity.class));
        intentMap.put(4, new Intent(context, WallActivity.class));
    }

    public Intent getIntent(String notificationType){
        // Null or empty types fall back to code 0; a non-numeric string makes parseInt throw
        // NumberFormatException.
        String internalType = TextUtils.isEmpty(notificationType) ? String.valueOf(0) : notificationType;
        Integer type = Integer.parseInt(internalType);
        Intent intent = intentMap.get(type);
        // Codes outside 0 to 4 also get the code 0 intent.
        if (intent == null){
            intent = intentMap.get(0);
        }

        return intent;
    }
}
