package messages;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.MsgChat;

import java.util.ArrayList;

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

    public OtherMessageBinder(Activity activity, UserSession chatRoom, MsgChat message,
                              ArrayList<ChatListItem> messages, ViewHolder holder, boolean isGroup,
                              boolean isSameUserBefore, boolean isSameUserAfter, boolean highlight,
                              ChatActions mediaListener, ChatUiListener listener, ChatAdapter adapter) {
        TextView sender = null;
        if (isGroup && !isSameUserBefore && message.getUser() != null) {
            sender = new TextView(activity);
            sender.setTextColor(com.valtevel.woworker.utils.AppUtils.mainColor);
            sender.setText(message.getUser().getName());
            String userId = message.getUser().getId();
            sender.setOnClickListener(v -> mediaListener.openCoworkerProfile(userId));
        }
        MessageContent.bind(activity, holder.messageContainer, message, true, sender,
                isSameUserBefore, isSameUserAfter, highlight, chatRoom, adapter, mediaListener);
    }
}
