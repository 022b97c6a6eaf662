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
import databinding.ItemOtherMessageBinding;

/**
 * Fills a chat row with a message from someone else: in a group, the sender's name at
 * the start of their run of messages (a tap opens their profile); the images (first, so the
 * adapter can release them when the row leaves the screen), the text, its audio and video, the
 * preview of its link and, at the end of a run of messages from the same person, the time. A long
 * press opens the message's menu. A highlighted message gets a tinted background. The binder does
 * its work when built; the adapter does not keep it.
 */
public class OtherMessageBinder {

    /** Row holder of a message from someone else. */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout messageContainer;

        public ViewHolder(ItemOtherMessageBinding binding) {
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

    public OtherMessageBinder(Activity activity, UserSession chatRoom, MsgChat message,
                              ArrayList<ChatListItem> messages, ViewHolder holder, boolean isGroup,
                              boolean isSameUserBefore, boolean isSameUserAfter, boolean highlight,
                              ChatActions mediaListener, ChatUiListener listener, ChatAdapter adapter) {
        LinearLayout container = holder.messageContainer;
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.START);
        int padding = DeviceInfo.dpToPx(8);
        container.setPadding(padding, isSameUserBefore ? padding / 4 : padding, padding, isSameUserAfter ? padding / 4 : padding);
        container.setBackgroundColor(highlight ? HIGHLIGHT_COLOR : Color.TRANSPARENT);

        if (message.getImages() != null && !message.getImages().isEmpty()) {
            MediaPost media = new MediaPost(activity);
            media.setMedia(message.getImages(), false);
            container.addView(media, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        if (isGroup && !isSameUserBefore && message.getUser() != null) {
            TextView name = new TextView(activity);
            name.setTextColor(com.valtevel.woworker.utils.AppUtils.mainColor);
            name.setText(message.getUser().getName());
            String userId = message.getUser().getId();
            name.setOnClickListener(v -> mediaListener.openCoworkerProfile(userId));
            container.addView(name);
        }

        if (!TextUtils.isEmpty(message.getMessage())) {
            TextView text = new TextView(activity);
            text.setText(message.getMessage());
            container.addView(text);
        }

        MessageContent.addMedia(activity, container, message, mediaListener);
        MessageContent.addLinkPreview(activity, container, message, chatRoom, adapter);
        MessageContent.bindMenu(activity, container, message, true, mediaListener);

        if (!isSameUserAfter && !TextUtils.isEmpty(message.getDate())) {
            TextView time = new TextView(activity);
            time.setTextColor(Color.GRAY);
            time.setText(DateUtils.formatDate(message.getDate(), DateUtils.DISPLAY_TIME));
            container.addView(time);
        }
    }
}
