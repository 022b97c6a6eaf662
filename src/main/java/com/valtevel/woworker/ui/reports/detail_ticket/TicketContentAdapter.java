/*
 * Turns one ticket into a RecyclerView list: a header at position 0, one row per message, and a
 * comment box after the messages while the ticket is editable. setData flattens the wrapper's
 * ticket into the messages list. getItemCount and getItemViewType derive every position from
 * messages.size() and editable, so changing either requires a full notifyDataSetChanged, which
 * bindData and setEditable both do. The header's rows are rebuilt on each bind, and taps on
 * levels, the link button and documents go to the TicketActionListener.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.LevelTicket;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.customviews.CommentView;

import java.util.ArrayList;
import java.util.List;

import app.ui.document.DocumentTicketView;
import databinding.CommentLayoutBinding;
import ticket.TicketActionListener;
import wrapper.TicketWrapper;

/**
 * The ticket detail's list: a header with the level picker (create mode only), the link button
 * and the ticket's documents, then the opening message and the other messages, and, while the
 * ticket is editable, a comment box at the end. Picks and sends go to the presenter's listeners.
 */
public class TicketContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header and comment-box rows are views built in code and wrapped in plain holders. Message
     * rows use TicketViewHolder over an inflated layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MESSAGE = 1;
    private static final int TYPE_COMMENT_BOX = 2;

    private final CommentView.CommentListener commentListener;
    private final Activity activity;
    private final boolean createMode;
    private final TicketActionListener actionListener;
    private final int accentColor;

    private Ticket ticket;
    private LevelTicket level;
    private boolean editable;
    private boolean hasLinkAction;
    /**
     * This list is reused. setData clears it and refills it with the ticket's last message, when
     * there is one, followed by the ticket's messages.
     */
    private final List<Comment> messages = new ArrayList<>();

    /**
     * createMode and accentColor are fixed for the adapter's life; the rest can be replaced with
     * bindData.
     */
    public TicketContentAdapter(TicketWrapper wrapper, CommentView.CommentListener commentListener, Activity activity,
                                boolean createMode, LevelTicket level, TicketActionListener actionListener,
                                int accentColor, boolean editable, boolean hasLinkAction) {
        this.commentListener = commentListener;
        this.activity = activity;
        this.createMode = createMode;
        this.actionListener = actionListener;
        this.accentColor = accentColor;
        // No notify is needed here because the adapter has no observers before it is attached.
        setData(wrapper, level, editable, hasLinkAction);
    }

    /** Shows another ticket (or the same one again) and redraws the whole list. */
    public void bindData(TicketWrapper wrapper, LevelTicket level, boolean editable, boolean hasLinkAction) {
        setData(wrapper, level, editable, hasLinkAction);
        notifyDataSetChanged();
    }

    /** Shows or hides the comment box at the end of the list. */
    public void setEditable(boolean editable) {
        // The list is redrawn only when the value actually flips. Going from false to true adds
        // one row at the end.
        if (this.editable != editable) {
            this.editable = editable;
            notifyDataSetChanged();
        }
    }

    private void setData(TicketWrapper wrapper, LevelTicket level, boolean editable, boolean hasLinkAction) {
        // The wrapper, its ticket and the ticket's message list must be non-null, or this throws a
        // NullPointerException.
        this.ticket = wrapper.getTicket();
        this.level = level;
        this.editable = editable;
        this.hasLinkAction = hasLinkAction;
        messages.clear();
        if (ticket.getLastMessage() != null) {
            // The last message goes first. For example, last message L with messages [A, B] gives
            // [L, A, B].
            messages.add(ticket.getLastMessage());
        }
        messages.addAll(ticket.getMessages());
    }

    @Override
    public int getItemCount() {
        // For example, 3 messages while editable give 1 + 3 + 1 = 5 rows.
        return 1 + messages.size() + (editable ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // With 3 messages, positions 1 to 3 are messages and position 4 is the comment box.
        // Position 4 exists only while editable, because getItemCount leaves it out otherwise.
        if (position > messages.size()) {
            return TYPE_COMMENT_BOX;
        }
        return TYPE_MESSAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_MESSAGE) {
            return new TicketViewHolder(CommentLayoutBinding.inflate(LayoutInflater.from(activity), parent, false));
        }
        View view;
        if (viewType == TYPE_COMMENT_BOX) {
            view = new CommentView(activity);
        } else {
            LinearLayout header = new LinearLayout(activity);
            header.setOrientation(LinearLayout.VERTICAL);
            view = header;
        }
        // Views created in code have no layout params, so the row is given full width and its
        // content's height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            bindHeader((LinearLayout) holder.itemView);
        } else if (type == TYPE_COMMENT_BOX) {
            ((CommentView) holder.itemView).setListener(commentListener);
        } else {
            // position - 1 skips the header row.
            bindMessage((TicketViewHolder) holder, messages.get(position - 1));
        }
    }

    /** Rebuilds the header's rows: level buttons, the link button and one row per document. */
    private void bindHeader(LinearLayout header) {
        // A recycled header still holds its old children, so it is emptied to avoid duplicate
        // rows.
        header.removeAllViews();
        // Messages are written at a level only in create mode, so only there can one be picked.
        if (createMode && ticket.getLevels().size() > 1) {
            LinearLayout levels = new LinearLayout(activity);
            levels.setOrientation(LinearLayout.HORIZONTAL);
            for (LevelTicket item : ticket.getLevels()) {
                Button button = new Button(activity);
                button.setText(item.getName());
                // Levels are matched by id. With no current level, no button is selected.
                boolean selected = level != null && level.getId() == item.getId();
                button.setSelected(selected);
                if (selected) {
                    button.setTextColor(accentColor);
                }
                // A click only reports the level. The highlight changes once a new level arrives
                // through bindData.
                button.setOnClickListener(v -> actionListener.onLevelPicked(item));
                levels.addView(button);
            }
            header.addView(levels);
        }
        if (hasLinkAction) {
            Button link = new Button(activity);
            link.setTextColor(accentColor);
            // Requires that the ticket returns an action of type 18 whenever hasLinkAction is
            // true. A click is reported through actionListener.onCancel.
            link.setText(ticket.getActionByType(18).getLabel());
            link.setOnClickListener(v -> actionListener.onCancel());
            header.addView(link);
        }
        for (DocumentTicket document : ticket.getDocuments()) {
            // Each document becomes its own view, which reports its taps to the same action
            // listener.
            header.addView(new DocumentTicketView(activity, document, actionListener));
        }
    }

    private void bindMessage(TicketViewHolder holder, Comment comment) {
        holder.nameText.setText(comment.completeName());
        holder.nameText.setTextColor(accentColor);
        holder.dateText.setText(comment.getDate());
        holder.messageText.setText(comment.getComment());
        // The status text is hidden on every message row.
        holder.statusText.setVisibility(View.GONE);
        // Only the first image is shown. An empty image list or an empty first entry hides the
        // attachment. Because rows are recycled, both branches must set the visibility.
        if (comment.getImages().isEmpty() || TextUtils.isEmpty(comment.getImages().get(0))) {
            holder.attachmentLayout.setVisibility(View.GONE);
        } else {
            holder.attachmentLayout.setVisibility(View.VISIBLE);
            Glide.with(activity.getApplicationContext())
                    .load(comment.getImages().get(0))
                    .into(holder.attachmentImage);
        }
    }
}
