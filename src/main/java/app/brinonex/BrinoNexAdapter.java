/*
 * Drives a RecyclerView that shows a post with its reactions row, validate button and comments,
 * built from ChatListItem entries whose type doubles as the view type. onCreateViewHolder inflates
 * one of four layouts from that type, and onBindViewHolder fills it. Row 0 goes through the
 * BinderRegistry by the post's category, and each comment row goes through a new CommentBinder.
 * Comment rows map to comments by position minus 2, read through PostComments with the current
 * expanded flag, so items and expanded are replaced together in updateItems.
 */
package app.brinonex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.MediaPost;

import app.wall.binder.BinderRegistry;
import app.wall.binder.WallCellBinder;
import databinding.CommentLayoutBinding;
import databinding.ReactionsLayoutBinding;
import databinding.StoryLayoutBinding;
import databinding.ValidateLayoutBinding;
import dialogs.PostDialogHost;
import com.androidquery.AQuery;
import chat.ChatListItem;
import app.model3.PostComments;
import app.model3.UserSession;
import api.parser.Logger;
import strings.StringDecoder;

import java.util.ArrayList;

public class BrinoNexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ChatListItem> items;
    private final UserSession session;
    /**
     * Passed to every PostComments.getComment lookup; it is only changed together with items, in
     * updateItems.
     */
    private boolean expanded;
    private final PostActionListener listener;
    private final Activity activity;
    private final AQuery cache;
    /**
     * Forwarded to the post binder and to ReactionViewHolder, whose row hides all its views when
     * this is true.
     */
    private final boolean compact;
    /**
     * Picks the WallCellBinder for row 0 from the post's category type.
     */
    private final BinderRegistry storyRenderers;

    public BrinoNexAdapter(Activity activity, ArrayList<ChatListItem> items, UserSession session, PostActionListener listener, boolean expanded, boolean compact) {
        super();
        this.activity = activity;
        this.cache = new AQuery(this.activity);
        this.items = items;
        this.session = session;
        this.listener = listener;
        this.expanded = expanded;
        this.compact = compact;
        // Sets up PostDialogHost with this activity and the user id before any row is bound.
        PostDialogHost.init(activity, session.getId());
        this.storyRenderers = new BinderRegistry(activity, listener, this.cache, session);
    }

    /**
     * Returns the first type-3 row whose comment id equals commentId, reading the comment at index
     * i - 2; a match at row 4 is comment 2. Returns 0 when nothing matches, which is also the post
     * row's position.
     */
    public int findCommentPosition(String commentId) {
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            ChatListItem item = items.get(i);
            if (item.getType() == 3) {
                Comment comment = ((PostComments) item.getData()).getComment(expanded, i - 2);
                if (comment.getCommentId().equals(commentId)) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    public void updateItems(ArrayList<ChatListItem> items, boolean expanded, boolean allData) {
        this.items = items;
        this.expanded = expanded;
        // With allData the notice starts at row 1 and leaves the post row out, otherwise at row 0;
        // the count passed is the full item count either way.
        notifyItemRangeChanged(allData ? 1 : 0, getItemCount());
        Logger.debug(StringDecoder.decode(-447330892844477L), StringDecoder.decode(-447412497223101L));
    }

    /**
     * Flips the favourite flag of the comment (type 3) or the post (type 1) at position and
     * redraws only that row; other types, and data that is not PostComments, are left as they are.
     */
    public void toggleFavourite(int position) {
        ChatListItem item = items.get(position);
        Object obj = items.get(position).getData();

        if (obj instanceof PostComments) {
            PostComments postComments = (PostComments) obj;
            if (item.getType() == 3) {
                Comment comment = postComments.getComment(expanded, position - 2);
                comment.setIsFavourite(!comment.isFavourite());
                this.notifyItemChanged(position);
            } else if (item.getType() == 1) {
                Story story = postComments.getPost();
                story.setIsFavourite(!story.isFavourite());
                this.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row 0 is always cast to StoryViewHolder, so the first item must have type 1. When the
        // registry has no binder for the category, only the tag is set.
        if (position == 0) {
            StoryViewHolder storyViewHolder = (StoryViewHolder) holder;
            Story story = ((PostComments) items.get(position).getData()).getPost();
            int viewType = storyRenderers.resolveViewType(story.getCategoryType());
            WallCellBinder binder = storyRenderers.getBinder(viewType);
            if (binder != null) {
                binder.bindPayloads(story, storyViewHolder, compact);
            }
            storyViewHolder.setViewTag();
        } else {
            // Other rows are dispatched by the holder class that onCreateViewHolder made for their
            // type.
            if (holder instanceof ValidateViewHolder) {
                ((ValidateViewHolder) holder).bind((PostComments) items.get(position).getData(), listener);
            } else if (holder instanceof ReactionViewHolder) {
                ((ReactionViewHolder) holder).bind((PostComments) items.get(position).getData(), listener, compact, expanded);
            } else {
                CommentViewHolder commentHolder = (CommentViewHolder) holder;
                commentHolder.prepare();
                ChatListItem item = items.get(position);
                Story story = ((PostComments) item.getData()).getPost();
                // Comments start at row 2, so row 2 reads comment index 0.
                Comment comment = ((PostComments) item.getData()).getComment(expanded, position - 2);
                CommentBinder popupitem = new CommentBinder(activity, commentHolder, cache, listener, session, story);
                // A comment whose id equals this decoded constant is drawn by bindSpecial, with
                // the post's category type, instead of bind.
                if (StringDecoder.decode(-447318007942589L).equals(comment.getCommentId())) {
                    popupitem.bindSpecial(comment, story.getCategoryType());
                } else {
                    popupitem.bind(comment);
                }
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 gives the post layout, type 4 the validate button and type 3 a comment; any other
        // type, unknown ones included, gets the reactions layout.
        if (viewType == 1) {
            StoryLayoutBinding binding = StoryLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new StoryViewHolder(binding);
        } else if (viewType == 4) {
            ValidateLayoutBinding binding = ValidateLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ValidateViewHolder(binding);
        } else if (viewType == 3) {
            CommentLayoutBinding binding = CommentLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new CommentViewHolder(binding);
        } else {
            ReactionsLayoutBinding binding = ReactionsLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ReactionViewHolder(binding);
        }
        return holder;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The first child of a comment's container, or of the post header, may be a MediaPost; it
        // is released as soon as its row leaves the window.
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentHolder = (CommentViewHolder) holder;
            View view = commentHolder.container.getChildAt(0);
            if (view instanceof MediaPost) {
                MediaPost mediaPost = (MediaPost) view;
                mediaPost.release();
            }
        }
        if (holder instanceof StoryViewHolder) {
            StoryViewHolder storyViewHolder = (StoryViewHolder) holder;
            View view = storyViewHolder.headerLayout.getChildAt(0);
            if (view instanceof MediaPost) {
                MediaPost mediaPost = (MediaPost) view;
                mediaPost.release();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }
}
