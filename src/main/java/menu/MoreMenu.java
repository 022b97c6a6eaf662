package menu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.valtevel.woworker.beans.UniversalLink;

import share.ShareListener;

/**
 * Pop-up menu shown on an anchor view to share one item (a post, a document, a group, a
 * profile). Its single entry, titled with the item's name, opens the system share sheet with the
 * item's share URL: the one the caller gives (a post's share URL), else the link built from the
 * item's kind and id (UniversalLink); the share listener, when set, is told once the sheet is
 * opened.
 */
public class MoreMenu {

    private final Context context;
    private final String type;
    private final String title;
    private final String mediaId;
    private final String id;
    private ShareListener shareListener;

    /**
     * Builds and shows the menu.
     *
     * @param type          kind of the shared item
     * @param title         name of the item, the menu entry's title and the share subject
     * @param mediaId       the item's share URL; may be null
     * @param id            id of the item
     * @param withDocuments whether the item's documents are shared with it; no caller shares them
     */
    public MoreMenu(Context context, View anchor, String type, String title, String mediaId, String id, boolean withDocuments) {
        this.context = context;
        this.type = type;
        this.title = title;
        this.mediaId = mediaId;
        this.id = id;

        PopupMenu popup = new PopupMenu(context, anchor);
        popup.getMenu().add(Menu.NONE, 0, Menu.NONE, title == null ? "" : title);
        popup.setOnMenuItemClickListener(item -> {
            share();
            return true;
        });
        popup.show();
    }

    /** Listener told when the share sheet opens. */
    public MoreMenu setOnShareListener(ShareListener listener) {
        this.shareListener = listener;
        return this;
    }

    private void share() {
        String link = !TextUtils.isEmpty(mediaId) ? mediaId : new UniversalLink(type, null, id).getGeneratedUrl();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, link);
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
        if (shareListener != null) {
            shareListener.reloadPosts();
        }
    }
}
