package menu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import share.ShareListener;

/**
 * Pop-up menu shown on an anchor view to share one item (a post, a document, a group, a
 * profile). Its single entry, titled with the item's name, opens the system share sheet with the
 * item's kind and ids; the share listener, when set, is told once the sheet is opened.
 */
public class MoreMenu {

    private final Context context;
    private final String type;
    private final String title;
    private final String mediaId;
    private final String id;
    private final boolean withDocuments;
    private ShareListener shareListener;

    /**
     * Builds and shows the menu.
     *
     * @param type          kind of the shared item
     * @param title         name of the item, the menu entry's title and the share subject
     * @param mediaId       id of the item's media; may be null
     * @param id            id of the item
     * @param withDocuments whether the item's documents are shared with it
     */
    public MoreMenu(Context context, View anchor, String type, String title, String mediaId, String id, boolean withDocuments) {
        this.context = context;
        this.type = type;
        this.title = title;
        this.mediaId = mediaId;
        this.id = id;
        this.withDocuments = withDocuments;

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
        StringBuilder text = new StringBuilder();
        appendPart(text, type);
        appendPart(text, id);
        if (withDocuments) {
            appendPart(text, mediaId);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
        if (shareListener != null) {
            shareListener.reloadPosts();
        }
    }

    private static void appendPart(StringBuilder text, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (text.length() > 0) {
                text.append('/');
            }
            text.append(part);
        }
    }
}
