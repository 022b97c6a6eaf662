/*
 * Builds an Intent for DetailPostActivity with three extras: the post id from the item's action
 * detail, the item id and the action type.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;

import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;

import strings.StringDecoder;
import process.action.ProcessActionItem;

public class PostDetailRouter implements Router {

    @Override
    public Intent create(Context context, ProcessActionItem item) {
        Intent intent = new Intent(context, DetailPostActivity.class);
        intent.putExtra(StringDecoder.decode(-408727726788029L), item.getActionDetail().getPostId());
        intent.putExtra(StringDecoder.decode(-450397499493821L), item.getItemId());
        intent.putExtra(StringDecoder.decode(-450444744134077L), item.getActionType());
        return intent;
    }
}
