/*
 * Renders a chat conversation in a RecyclerView, where every ChatListItem wraps a MsgChat and each
 * row is one of four kinds: date header, announcement, the current user's message or another
 * user's message. getItemViewType and onBindViewHolder apply the same tests in the same order, so
 * the holder built in onCreateViewHolder matches the cast made when binding. Message rows are
 * filled by constructing an OwnMessageBinder or OtherMessageBinder with grouping flags from
 * neighbouring rows and a highlight flag. The message list is held by reference, and the replace
 * methods refill that same list in place before sending RecyclerView change notifications.
 */
package app.presenter3;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Announcement;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.customviews.MediaPost;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.DateUtils;
import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;
import api.parser.Logger;
import helpers.ParserCallbacks;
import api.parser.StringUtils;

import app.model3.UserSession;
import app.navigation.AppDatabase;

import strings.StringDecoder;

import messages.OtherMessageBinder;
import messages.OwnMessageBinder;

import databinding.ItemAnnouncementBinding;
import databinding.ItemDateHeaderBinding;
import databinding.ItemOtherMessageBinding;
import databinding.ItemOwnMessageBinding;

import java.util.ArrayList;

import chat.ChatListItem;

import analytics.AnalyticsTracker;

import delegates.CommentDelegate;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommentDelegate, MessageContentCallbacks.Listener, ParserCallbacks.Listener {

    /**
     * View type codes. FROM is returned for rows whose sender id equals currentUserId and TO for
     * every other sender, so FROM rows get the own-message layout.
     */
    private static final int TYPE_MESSAGE_FROM  = 100;
    private static final int TYPE_MESSAGE_TO    = 200;
    private static final int TYPE_DATE          = 400;
    private static final int TYPE_ANNOUNCEMENT  = 500;

    private final UserSession chatRoom;
    private final String currentUserId;
    private final LayoutInflater inflater;
    private final ChatUiListener listener;
    private final boolean isGroup;
    private final OnAnnouncementClickListener announcementListener;

    /**
     * While false, no row is highlighted even if highlightGuid is set. setHighlighted turns it on.
     */
    private boolean highlighted = false;

    /**
     * Shared instance from AppDatabase.getInstance. It is used only to store note edits in
     * onNoteChanged.
     */
    private final AppDatabase chatManager;

    private final ChatActions mediaListener;
    /**
     * This is the same list object the caller passed in. replaceMessages and replaceMessagesRange
     * clear and refill it, so the caller's reference sees the new contents too.
     */
    private ArrayList<ChatListItem> messages;
    /**
     * Guid whose following row gets the highlight flag during binding.
     */
    private String highlightGuid;
    private Activity activity;

    public interface OnAnnouncementClickListener {
        void onClick();
    }

    public ChatAdapter(Activity activity, UserSession chatRoom, ArrayList<ChatListItem> messages, String id, ChatUiListener listener, boolean isGroup, String highlightGuid, ChatActions mediaListener, OnAnnouncementClickListener announcementListener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.chatRoom = chatRoom;
        this.messages = messages;
        this.currentUserId = id;
        this.chatManager = AppDatabase.getInstance(this.activity);
        this.listener = listener;
        this.isGroup = isGroup;
        this.highlightGuid = highlightGuid;
        this.mediaListener = mediaListener;
        this.announcementListener = announcementListener;
        // Reports the room id to AnalyticsTracker once for each adapter that is constructed.
        AnalyticsTracker.track(activity, chatRoom.getId());
    }

    /**
     * True when this row and the next are both plain messages (type 0, not headers) from the same
     * user id. The last row has no successor and returns false. Example: rows 3 and 4 are both
     * type 0 from the same user, so row 3 gives true. Both items must hold a MsgChat or the cast
     * fails.
     */
    private boolean isSameUserAfter(MsgChat msg, int position) {
        if (position + 1 < messages.size()) {
            MsgChat after = (MsgChat) messages.get(position + 1).getData();
            return !msg.isHeader()
                    && !after.isHeader()
                    && msg.getType() == 0
                    && after.getType() == 0
                    && msg.getUser().getId().equals(after.getUser().getId());
        }
        return false;
    }

    /**
     * Mirrors isSameUserAfter but looks one row back. The guard needs position - 1 > 0, so rows 0
     * and 1 return false and row 2 is the first row compared with its predecessor.
     */
    private boolean isSameUserBefore(MsgChat msg, int position) {
        if (position - 1 > 0) {
            MsgChat prev = (MsgChat) messages.get(position - 1).getData();
            return !msg.isHeader()
                    && !prev.isHeader()
                    && msg.getType() == 0
                    && prev.getType() == 0
                    && msg.getUser().getId().equals(prev.getUser().getId());
        }
        return false;
    }

    /**
     * Returns the first index whose MsgChat guid matches and skips items holding other data. When
     * nothing matches, the result is 0, which cannot be told apart from a match on the first row;
     * indexOfGuid returns -1 instead.
     */
    public int findPositionOfGuid(String guid) {
        int position = 0;

        for (int i = 0; i < messages.size(); i++) {
            ChatListItem item = messages.get(i);
            if (item.getData() instanceof MsgChat) {
                MsgChat m = (MsgChat) item.getData();

                if (m.getGuid().equals(guid)) {
                    position = i;
                    break;
                }
            }
        }

        return position;
    }

    /**
     * Scans backwards from the last row and returns the first message without an error flag. The
     * loop runs only while i > 0, so row 0 is never examined. An empty or single-row list returns
     * null, as does a list where every examined row has an error.
     */
    public MsgChat findLastSentMessage() {
        int i = getItemCount() - 1;

        MsgChat message = null;

        while (i > 0 && message == null) {
            MsgChat temp = (MsgChat) messages.get(i).getData();

            if (!temp.hasError()) {
                message = temp;
            }

            i--;
        }

        return message;
    }

    /**
     * Like findPositionOfGuid, but returns -1 when the guid is absent and casts every item to
     * MsgChat instead of skipping other data.
     */
    public int indexOfGuid(String guid) {
        for (int i = 0; i < messages.size(); i++) {
            MsgChat msg = (MsgChat) messages.get(i).getData();
            if (msg.getGuid().equals(guid)) {
                return i;
            }
        }
        return -1;
    }

    public void removeMessage(MsgChat item) {
        // The index is read before removal because notifyItemRemoved needs the row's old position.
        // indexOf yields -1 when no list element equals the item.
        int index = messages.indexOf(item);
        messages.remove(item);
        notifyItemRemoved(index);
        Logger.debug(StringDecoder.decode(-465979640843709L), StringDecoder.decode(-466035475418557L));
    }

    /**
     * Stops at the first row with a matching guid, clears its sended and error flags and refreshes
     * only that row. If nothing matches, nothing changes.
     */
    public void markAsSent(String guid) {
        boolean exist = false;
        int i = 0;
        while (i < messages.size() && !exist) {
            MsgChat msg = (MsgChat) messages.get(i).getData();

            if (msg.getGuid().equals(guid)) {
                msg.setSended(false);
                msg.setHasError(false);
                notifyItemChanged(i);
                exist = true;

                Logger.debug(StringDecoder.decode(-465837906922941L), StringDecoder.decode(-465893741497789L));
            }
            i++;
        }
    }

    /**
     * Replaces the whole content in place but notifies only a single position, so other rows keep
     * their old views until something else rebinds them.
     */
    public void replaceMessages(ArrayList<ChatListItem> messages, int position) {
        this.messages.clear();
        this.messages.addAll(messages);
        notifyItemChanged(position);
        Logger.debug(StringDecoder.decode(-465678993132989L), StringDecoder.decode(-465734827707837L));
    }

    /**
     * A start of 0 forces a full refresh. Otherwise end is passed to notifyItemRangeChanged as its
     * item-count argument, so start 10 and end 20 refreshes rows 10 to 29.
     */
    public void replaceMessagesRange(ArrayList<ChatListItem> messages, int start, int end) {
        this.messages.clear();
        this.messages.addAll(messages);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(start, end);
        }
        Logger.debug(StringDecoder.decode(-465593093787069L), StringDecoder.decode(-465648928361917L));
    }

    /**
     * Flips the favourite flag on the MsgChat at this position and rebinds that row. Items holding
     * other data are left alone.
     */
    public void toggleFavourite(int position) {
        ChatListItem item = messages.get(position);
        Object object = item.getData();

        if (object instanceof MsgChat) {
            MsgChat message = (MsgChat) object;
            message.setIsFavourite(!message.isFavourite());
            notifyItemChanged(position);
        }
    }

    /**
     * The order of tests matters: a header wins over type 3, and type 3 wins over the sender test.
     * Example: a type-3 item from the current user yields TYPE_ANNOUNCEMENT, not
     * TYPE_MESSAGE_FROM.
     */
    @Override
    public int getItemViewType(int position) {
        ChatListItem item = messages.get(position);
        MsgChat message = (MsgChat) item.getData();
        return message.isHeader() ? TYPE_DATE
               : (message.getType() == 3 ? TYPE_ANNOUNCEMENT
                  : (message.getUser().getId().equals(currentUserId) ? TYPE_MESSAGE_FROM : TYPE_MESSAGE_TO));
    }

    /**
     * Used by findHeaderPosition. The cast means every item must wrap a MsgChat.
     */
    @Override
    public boolean isHeaderAt(int position) {
        return ((MsgChat) messages.get(position).getData()).isHeader();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderReceived, int position) {
        ChatListItem item = messages.get(position);
        MsgChat message = (MsgChat) item.getData();

        // A row is highlighted when highlighting is on and the previous row's guid equals
        // highlightGuid, so row 0 never is. Example: highlightGuid on row 4 marks row 5.
        boolean hightLight = position > 0 && highlightGuid != null && highlighted ? highlightGuid.equals(((MsgChat) messages.get(position - 1).getData()).getGuid()) : false;
        boolean isSameUserBefore = isSameUserBefore(message, position);
        boolean isSameUserAfter = isSameUserAfter(message, position);
        
        if (holderReceived instanceof DateViewHolder) {
            ((DateViewHolder) holderReceived).bindDate(message.getDate());
        } else if (holderReceived instanceof AnnouncementViewHolder) {
            AnnouncementViewHolder holder = (AnnouncementViewHolder) holderReceived;
            Announcement announcement = message.getAnnouncement();
            // The tag is set even when the announcement is null. In that case the views keep
            // whatever an earlier bind left in them.
            holder.markItem();
            if (announcement != null) {
                holder.bindAnnouncement(announcement, announcementListener);
            }
        } else if (message.getUser().getId().equals(currentUserId)) {
            OwnMessageBinder.ViewHolder ownMessageHolder = (OwnMessageBinder.ViewHolder) holderReceived;
            // recycle runs on the reused holder before a new binder fills it. The binder object is
            // not kept, and this adapter is passed in as its callback target.
            ownMessageHolder.recycle();
            new OwnMessageBinder(activity, chatRoom, message, messages, ownMessageHolder, isGroup, isSameUserBefore, isSameUserAfter, hightLight, mediaListener, listener, this);
        } else {
            OtherMessageBinder.ViewHolder othersHolder = (OtherMessageBinder.ViewHolder) holderReceived;
            othersHolder.recycle();
            new OtherMessageBinder(activity, chatRoom, message, messages, othersHolder, isGroup, isSameUserBefore, isSameUserAfter, hightLight, mediaListener, listener, this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. Date and announcement holders
        // set their own params instead.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -2);

        if (viewType == TYPE_MESSAGE_FROM) {
            ItemOwnMessageBinding binding = ItemOwnMessageBinding.inflate(inflater, parent, false);
            binding.getRoot().setLayoutParams(layoutParams);
            return new OwnMessageBinder.ViewHolder(binding);
        } else if (viewType == TYPE_MESSAGE_TO) {
            ItemOtherMessageBinding binding = ItemOtherMessageBinding.inflate(inflater, parent, false);
            binding.getRoot().setLayoutParams(layoutParams);
            return new OtherMessageBinder.ViewHolder(binding);
        }else if (viewType == TYPE_DATE) {
            ItemDateHeaderBinding binding = ItemDateHeaderBinding.inflate(inflater, parent, false);
            return new DateViewHolder(binding);
        } else {
            ItemAnnouncementBinding binding = ItemAnnouncementBinding.inflate(inflater, parent, false);
            return new AnnouncementViewHolder(binding);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // When a message row leaves the window, a MediaPost sitting as the first child of its
        // container is released. Any other content is left as is.
        if (holder instanceof OwnMessageBinder.ViewHolder) {
            View view = ((OwnMessageBinder.ViewHolder) holder).messageContainer.getChildAt(0);
            if (view instanceof MediaPost) {
                ((MediaPost) view).release();
            }
        }

        if (holder instanceof OtherMessageBinder.ViewHolder) {
            View view = ((OtherMessageBinder.ViewHolder) holder).messageContainer.getChildAt(0);
            if (view instanceof MediaPost) {
                ((MediaPost) view).release();
            }
        }

    }

    @Override
    public void bindDate(View dateView, int position) {
        // Fills a separately supplied header view from the item at this position, formatting its
        // date with a fixed pattern into the R.id.date text.
        MsgChat headerMsg = (MsgChat) messages.get(position).getData();
        TextView dateText = (TextView) dateView.findViewById(R.id.date);
        String date = DateUtils.formatDate(headerMsg.getDate(), StringDecoder.decode(-465790662282685L));
        dateText.setText(date);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public void onLinkClick(String url) {
        // Link and like callbacks are forwarded to the ChatUiListener. The like count is passed on
        // as a string.
        listener.handleLink(url);
    }

    @Override
    public void onLikeCount(int count) {
        listener.updateLikeCount(String.valueOf(count));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public int getHeaderLayoutRes(int position) {
        // Every position uses the same header layout.
        return R.layout.item_header_chat;
    }

    @Override
    public void onNoteChanged(String guid, String note) {
        // Persists the note through the shared AppDatabase, keyed by message guid.
        chatManager.saveValue(note, guid);
    }

    @Override
    public int findHeaderPosition(int position) {
        // Walks back from position to the nearest header at or before it. Example: with headers at
        // 0 and 5, position 8 returns 5. If the walk passes row 0 without finding a header, it
        // returns 0 even when row 0 is not a header.
        while (!isHeaderAt(position)) {
            position--;
            if (position < 0) {
                position = 0;
                break;
            }
        }
        return position;
    }

    /**
     * Holder for in-list date rows, fixed at full width and 40 dp high.
     */
    public static class DateViewHolder extends RecyclerView.ViewHolder {

        TextViewCF dateView;

        public DateViewHolder(ItemDateHeaderBinding binding) {
            super(binding.getRoot());
            binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(-1, DeviceInfo.dpToPx(40)));
            dateView = binding.textView;
        }

        public void bindDate(String date) {
            // Tags the row view with its holder before setting the formatted date.
            itemView.setTag(this);
            String value = DateUtils.formatDate(date, StringDecoder.decode(-457784843242941L));
            dateView.setText(value);
        }
    }

    /**
     * Holder for announcement rows, made of text, an optional avatar and an optional type icon.
     */
    public static class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextViewCF textView;
        ImageView avatarView;
        ImageView typeIcon;

        public AnnouncementViewHolder(ItemAnnouncementBinding binding) {
            super(binding.getRoot());
            container = itemView;
            container.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            textView = binding.textView;
            avatarView = binding.avatarView;
            typeIcon = binding.typeIcon;
        }

        public void bindAnnouncement(Announcement announcement, ChatAdapter.OnAnnouncementClickListener listener) {
            // Reset first because holders are reused: the avatar is made visible and any click
            // handler is removed, so only type 10 ends up clickable.
            avatarView.setVisibility(View.VISIBLE);
            container.setOnClickListener(null);

            // Each type from 0 to 11 picks a translated template. Types 2 and 4 insert two user
            // names, and the other name-based types insert one. Types outside 0 to 11 match no
            // branch and leave the text and icon as they were.
            if (announcement.getType() == 0) {
                String message = StringUtils.translate(StringDecoder.decode(-455676014300605L));
                Spannable content = AppUtils.formatSingle(message, announcement.getUser().getName());
                setContent(content, announcement.getUser().getImage(), 0);
            }

            if (announcement.getType() == 1) {
                String message = StringUtils.translate(StringDecoder.decode(-455736143842749L));
                Spannable content = AppUtils.formatSingle(message, announcement.getUser().getName());
                setContent(content, announcement.getUser().getImage(), 0);
            }

            if (announcement.getType() == 2) {
                String message = StringUtils.translate(StringDecoder.decode(-455796273384893L));
                Spannable content = AppUtils.formatDouble(message, announcement.getUser().getName(), announcement.getSecondUser().getName());
                setContent(content, announcement.getUser().getImage(), 0);
            }

            if (announcement.getType() == 3) {
                String message = StringUtils.translate(StringDecoder.decode(-455856402927037L));
                Spannable content = AppUtils.formatSingle(message, announcement.getUser().getName());
                setContent(content, announcement.getUser().getImage(), 0);
            }

            if (announcement.getType() == 4) {
                String message = StringUtils.translate(StringDecoder.decode(-455916532469181L));
                Spannable content = AppUtils.formatDouble(message, announcement.getUser().getName(), announcement.getSecondUser().getName());
                setContent(content, announcement.getUser().getImage(), 0);
            }

            if (announcement.getType() == 5) {
                String message = StringUtils.translate(StringDecoder.decode(-455976662011325L));
                Spannable content = AppUtils.formatSingle(message, announcement.getUser().getName());
                setContent(content, announcement.getUser().getImage(), 0);
            }

            if (announcement.getType() == 6) {
                String message = StringUtils.translate(StringDecoder.decode(-456036791553469L));
                Spannable content = AppUtils.formatSingle(message, announcement.getUser().getName());
                setContent(content, announcement.getUser().getImage(), 0);
            }

            if (announcement.getType() == 7) {
                String message = StringUtils.translate(StringDecoder.decode(-456096921095613L));
                Spannable content = AppUtils.formatSingle(message, announcement.getUser().getName());
                setContent(content, announcement.getUser().getImage(), 0);
            }

            if (announcement.getType() == 8) {
                String message = StringUtils.translate(StringDecoder.decode(-456157050637757L));
                Spannable content = AppUtils.formatSingle(message, announcement.getUser().getName());
                setContent(content, announcement.getUser().getImage(), 0);
            }

            if (announcement.getType() == 9) {
                // Type 9 reads no user data; it shows plain text with a fixed image argument.
                String content = StringUtils.translate(StringDecoder.decode(-456217180179901L));
                Spannable text = new SpannableString(content);
                setContent(text, StringDecoder.decode(-456277309722045L), 0);
            }

            if (announcement.getType() == 10) {
                String message = StringUtils.translate(StringDecoder.decode(-456281604689341L));
                Spannable content = AppUtils.formatSingle(message, announcement.getUser().getName());
                // Types 10 and 11 add a drawable icon. Only type 10 also forwards clicks to the
                // announcement listener.
                setContent(content, announcement.getUser().getImage(), R.drawable.chat_notice_video_on);
                container.setOnClickListener(view -> listener.onClick());
            }

            if (announcement.getType() == 11) {
                String message = StringUtils.translate(StringDecoder.decode(-456346029198781L));
                Spannable content = AppUtils.formatSingle(message, announcement.getUser().getName());
                setContent(content, announcement.getUser().getImage(), R.drawable.chat_notice_video_off);
            }
        }

        public void markItem() {
            itemView.setTag(this);
        }

        /**
         * A null or empty URL hides the avatar. A drawable id of 0 hides the type icon, and any
         * other id is loaded with Glide.
         */
        private void setContent(Spannable content, String imageURL, int drawable) {
            textView.setText(content);

            if (TextUtils.isEmpty(imageURL)) {
                avatarView.setVisibility(View.GONE);
            } else {
                avatarView.setVisibility(View.VISIBLE);
                Glide.with(container.getContext()).load(imageURL).into(avatarView);
            }

            if (drawable == 0) {
                typeIcon.setVisibility(View.GONE);
            } else {
                typeIcon.setVisibility(View.VISIBLE);
                Glide.with(container.getContext()).load(drawable).into(typeIcon);
            }
        }
    }
}
