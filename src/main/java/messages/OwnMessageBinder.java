package messages;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.MsgChat;

import java.util.ArrayList;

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

    public OwnMessageBinder(Activity activity, UserSession chatRoom, MsgChat message,
                            ArrayList<ChatListItem> messages, ViewHolder holder, boolean isGroup,
                            boolean isSameUserBefore, boolean isSameUserAfter, boolean highlight,
                            ChatActions mediaListener, ChatUiListener listener, ChatAdapter adapter) {
        MessageContent.bind(activity, holder.messageContainer, message, false, null,
                isSameUserBefore, isSameUserAfter, highlight, chatRoom, adapter, mediaListener);
    }
}
