package messages;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.customviews.MediaPost;

import java.util.ArrayList;

import api.parser.DateUtils;
import api.parser.DeviceInfo;
import app.model3.UserSession;
import app.presenter3.ChatActions;
import app.presenter3.ChatAdapter;
import app.presenter3.ChatUiListener;
import chat.ChatListItem;
import databinding.ItemOwnMessageBinding;

/**
 * Fills a chat row with a message the current user sent: the images (first, so the
 * adapter can release them when the row leaves the screen), the text, its audio and video, the
 * preview of its link and, at the end of a run of messages from the same person, the time. A long
 * press opens the message's menu. A highlighted message gets a tinted background. The binder does
 * its work when built; the adapter does not keep it.
 */
public class OwnMessageBinder {

    /** Row holder of a message the current user sent. */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout messageContainer;

        public ViewHolder(ItemOwnMessageBinding binding) {
            super(binding.getRoot());
            this.messageContainer = binding.messageContainer;
        }

        /** Empties the row before it is bound again. */
        public void recycle() {
            messageContainer.removeAllViews();
            messageContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private static final int HIGHLIGHT_COLOR = 0x33FFC107;

    public OwnMessageBinder(Activity activity, UserSession chatRoom, MsgChat message,
                            ArrayList<ChatListItem> messages, ViewHolder holder, boolean isGroup,
                            boolean isSameUserBefore, boolean isSameUserAfter, boolean highlight,
                            ChatActions mediaListener, ChatUiListener listener, ChatAdapter adapter) {
        LinearLayout container = holder.messageContainer;
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.END);
        int padding = DeviceInfo.dpToPx(8);
        container.setPadding(padding, isSameUserBefore ? padding / 4 : padding, padding, isSameUserAfter ? padding / 4 : padding);
        container.setBackgroundColor(highlight ? HIGHLIGHT_COLOR : Color.TRANSPARENT);

        if (message.getImages() != null && !message.getImages().isEmpty()) {
            MediaPost media = new MediaPost(activity);
            media.setMedia(message.getImages(), false);
            container.addView(media, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        if (!TextUtils.isEmpty(message.getMessage())) {
            TextView text = new TextView(activity);
            text.setText(message.getMessage());
            container.addView(text);
        }

        MessageContent.addMedia(activity, container, message, mediaListener);
        MessageContent.addLinkPreview(activity, container, message, chatRoom, adapter);
        MessageContent.bindMenu(activity, container, message, false, mediaListener);

        if (!isSameUserAfter && !TextUtils.isEmpty(message.getDate())) {
            TextView time = new TextView(activity);
            time.setTextColor(Color.GRAY);
            time.setText(DateUtils.formatDate(message.getDate(), DateUtils.DISPLAY_TIME));
            container.addView(time);
        }
    }
}
