package messages;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.customviews.MediaPost;
import com.valtevel.woworker.customviews.share.ShareView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.regex.Matcher;

import api.parser.DateUtils;
import api.parser.DeviceInfo;
import app.model3.NewsItem;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import app.presenter3.ChatActions;
import app.presenter3.ChatAdapter;
import mediapost.MediaPostCallback;
import parsing.ProfileParser;

/**
 * The parts of a message row that both binders add: the images (first, so the adapter can release
 * them when the row leaves the screen), the text, the menu of the message (long press), its audio
 * and video (opened through the chat's media listener), the preview of the first link of its text
 * (a tap goes to the adapter's link listener, a loaded preview is kept through the adapter) and, at
 * the end of a run of messages from the same person, the time.
 */
final class MessageContent {

    private static final int HIGHLIGHT_COLOR = 0x33FFC107;

    private MessageContent() {
    }

    /**
     * Fills the row of a message.
     *
     * @param fromOther whether someone else wrote the message: the row starts at the left.
     * @param sender    the sender's name, shown between the images and the text, or null.
     */
    static void bind(Activity activity, LinearLayout container, MsgChat message, boolean fromOther, View sender,
                     boolean isSameUserBefore, boolean isSameUserAfter, boolean highlight,
                     UserSession chatRoom, ChatAdapter adapter, ChatActions mediaListener) {
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(fromOther ? Gravity.START : Gravity.END);
        int padding = DeviceInfo.dpToPx(8);
        container.setPadding(padding, isSameUserBefore ? padding / 4 : padding, padding, isSameUserAfter ? padding / 4 : padding);
        container.setBackgroundColor(highlight ? HIGHLIGHT_COLOR : Color.TRANSPARENT);

        if (message.getImages() != null && !message.getImages().isEmpty()) {
            MediaPost media = new MediaPost(activity);
            media.setMedia(message.getImages(), false);
            container.addView(media, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        if (sender != null) {
            container.addView(sender);
        }

        if (!TextUtils.isEmpty(message.getMessage())) {
            TextView text = new TextView(activity);
            text.setText(message.getMessage());
            container.addView(text);
        }

        addMedia(activity, container, message, mediaListener);
        addLinkPreview(activity, container, message, chatRoom, adapter);
        bindMenu(activity, container, message, fromOther, mediaListener);

        if (!isSameUserAfter && !TextUtils.isEmpty(message.getDate())) {
            TextView time = new TextView(activity);
            time.setTextColor(Color.GRAY);
            time.setText(DateUtils.formatDate(message.getDate(), DateUtils.DISPLAY_TIME));
            container.addView(time);
        }
    }

    /**
     * A long press on the row opens the message's menu.
     *
     * @param fromOther whether someone else wrote the message.
     */
    static void bindMenu(Activity activity, LinearLayout container, MsgChat message, boolean fromOther,
                         ChatActions mediaListener) {
        container.setOnLongClickListener(v -> {
            mediaListener.showMessageMenu(activity, v, message, fromOther);
            return true;
        });
    }

    /** Adds a row for the message's audio and one for its video; a tap opens them. */
    static void addMedia(Activity activity, LinearLayout container, MsgChat message, ChatActions mediaListener) {
        addMediaRow(activity, container, message.getAudioUrl(), mediaListener);
        addMediaRow(activity, container, message.getVideo(), mediaListener);
    }

    private static void addMediaRow(Activity activity, LinearLayout container, String url, ChatActions mediaListener) {
        if (!TextUtils.isEmpty(url)) {
            TextView row = new TextView(activity);
            String name = Uri.parse(url).getLastPathSegment();
            row.setText(TextUtils.isEmpty(name) ? url : name);
            row.setOnClickListener(v -> mediaListener.downloadDocument(url));
            container.addView(row);
        }
    }

    /** Adds the preview card of the first link in the message's text. */
    static void addLinkPreview(Activity activity, LinearLayout container, MsgChat message, UserSession chatRoom,
                               ChatAdapter adapter) {
        if (TextUtils.isEmpty(message.getMessage())) {
            return;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(message.getMessage());
        if (!matcher.find()) {
            return;
        }
        String url = matcher.group();
        NewsItem preview = null;
        try {
            String stored = AppDatabase.getInstance(activity).loadValue(PreferenceKeys.fromUrl(url));
            if (!TextUtils.isEmpty(stored)) {
                preview = ProfileParser.parseNewsItem(stored);
            }
        } catch (HappyException e) {
            preview = null;
        }
        ShareView card = new ShareView(activity);
        container.addView(card);
        card.setPreviewData(chatRoom.getSessionId(), new MediaPostCallback(url, preview,
                (value, key) -> adapter.onNoteChanged(value, key), false, v -> adapter.onLinkClick(url)));
    }
}
