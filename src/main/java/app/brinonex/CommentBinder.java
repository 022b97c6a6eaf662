package app.brinonex;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.androidquery.AQuery;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.DateUtils;
import api.parser.DeviceInfo;
import app.model3.UserSession;

/**
 * Fills one comment row of a post's thread and sends its taps to the host: the user's own
 * comments open the own-comment menu, other users' comments the other menu.
 */
public class CommentBinder {
    private final CommentViewHolder holder;
    private final AQuery imageLoader;
    private final PostActionListener listener;
    private final UserSession session;

    public CommentBinder(Activity activity, CommentViewHolder holder, AQuery imageLoader,
                         PostActionListener listener, UserSession session, Story story) {
        this.holder = holder;
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.session = session;
    }

    /**
     * Author, date, text, the reaction sent with it and its first image. Replies are indented one
     * level. Taps open the comment menu.
     */
    public void bind(final Comment comment) {
        holder.nameText.setText(comment.completeName());
        holder.dateText.setText(DateUtils.formatDateTime(comment.getDate()));
        if (TextUtils.isEmpty(comment.getComment())) {
            holder.messageText.setVisibility(View.GONE);
        } else {
            holder.messageText.setText(comment.getComment());
        }
        Reaction reaction = comment.getReaction();
        if (reaction != null && !TextUtils.isEmpty(reaction.getImage())) {
            holder.iconImage.setVisibility(View.VISIBLE);
            imageLoader.id(holder.iconImage).image(reaction.getImage(), true, true);
        }
        if (!comment.getImages().isEmpty()) {
            holder.attachmentLayout.setVisibility(View.VISIBLE);
            imageLoader.id(holder.attachmentImage).image(comment.getImages().get(0), true, true);
        }
        if (comment.isCommentChild()) {
            holder.itemView.setPadding(DeviceInfo.dpToPx(32), holder.itemView.getPaddingTop(),
                    holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        }
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> openMenu(v, comment));
        }
    }

    /**
     * A row the thread adds itself (the review note of a reviewed post): the category's name in
     * place of the author, the note as a status and no menu.
     */
    public void bindSpecial(Comment comment, int categoryType) {
        holder.nameText.setText(AppUtils.getCategoryName(false, categoryType));
        holder.dateText.setText(DateUtils.formatDateTime(comment.getDate()));
        holder.messageText.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.VISIBLE);
        holder.statusText.setText(comment.getComment());
    }

    private void openMenu(View view, Comment comment) {
        boolean own = session != null && session.getId() != null && session.getId().equals(comment.getUserId());
        if (own) {
            listener.onCommentMenuClicked(view, comment);
        } else {
            listener.onCommentClicked(view, comment);
        }
    }
}
