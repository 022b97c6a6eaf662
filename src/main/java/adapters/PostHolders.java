package adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valtevel.woworker.beans.Banner;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.empty_view.EmptyView;

import java.util.ArrayList;

import adapter.Presenter;
import api.parser.DeviceInfo;
import app.model3.UserSession;
import chat.ChatListItem;
import holders.PollHolders;

/**
 * The rows of an area's wall. Each item's view type says what it is: 8 the category header, 9 the
 * mood, 10 a banner, 11 the summary (the featured coworkers), 12 a post, 13 the footer (a
 * progress bar while loading, else the load-more button), 14 a days counter and 16 the empty
 * state. Tapping a row tells the listener its view type and data.
 */
public class PostHolders extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told when a row is tapped: the row's view type and its data. */
    public interface ItemActionListener {
        void onItemAction(View view, int viewType, Object item);
    }

    private static final int TYPE_CATEGORY = 8;
    private static final int TYPE_BANNER = 10;
    private static final int TYPE_SUMMARY = 11;
    private static final int TYPE_POST = 12;
    private static final int TYPE_FOOTER = 13;
    private static final int TYPE_EMPTY = 16;

    private final Activity activity;
    private ArrayList<ChatListItem> items;
    private final ItemActionListener listener;
    private boolean loading;
    private View.OnClickListener loadMoreListener;
    private String emptyMessage;
    private int emptyIcon;
    private Category category;
    private int totalCount = -1;

    public PostHolders(Activity activity, UserSession session, ArrayList<ChatListItem> items,
                       ItemActionListener listener, Presenter presenter) {
        this.activity = activity;
        this.items = items == null ? new ArrayList<>() : items;
        this.listener = listener;
    }

    public void setItems(ArrayList<ChatListItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Shows (true) or hides the progress bar in the footer. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyFooterChanged();
    }

    public boolean hasLoadMoreListener() {
        return loadMoreListener != null;
    }

    /** What the footer's load-more button does; null hides the button. */
    public void setLoadMoreListener(View.OnClickListener listener) {
        this.loadMoreListener = listener;
        notifyFooterChanged();
    }

    /** The message and picture of the empty state. */
    public void setEmptyMessage(String message, int iconRes) {
        this.emptyMessage = message;
        this.emptyIcon = iconRes;
        int position = findPosition(TYPE_EMPTY);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /** The category shown by the header row. */
    public void setCategory(Category category) {
        this.category = category;
        int position = findPosition(TYPE_CATEGORY);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /** The total number of posts, shown by the footer; negative hides it. */
    public void updateItem(int count) {
        this.totalCount = count;
        notifyFooterChanged();
    }

    /** Position of the post with the id, or -1. */
    public int getStoryPosition(String storyId) {
        for (int i = 0; i < items.size(); i++) {
            Object data = items.get(i).getData();
            if (data instanceof Story && storyId != null && storyId.equals(((Story) data).getId())) {
                return i;
            }
        }
        return -1;
    }

    /** Removes the post (matched by id) from the list. */
    public void removeStory(Story story) {
        int position = story == null ? -1 : getStoryPosition(story.getId());
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /** Position of the row of featured coworkers (the summary), or -1. */
    public int getCoworkersPosition() {
        return findPosition(TYPE_SUMMARY);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_POST) {
            return new holders.PostHolders.PostHolder(parent.getContext());
        } else if (viewType == TYPE_SUMMARY) {
            return new PollHolders.PollHolder(parent.getContext());
        } else if (viewType == TYPE_FOOTER) {
            return new FooterHolder(parent);
        } else if (viewType == TYPE_EMPTY) {
            EmptyView emptyView = new EmptyView(parent.getContext());
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new SimpleHolder(emptyView);
        }
        TextView text = new TextView(parent.getContext());
        int padding = DeviceInfo.dpToPx(12);
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new SimpleHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ChatListItem item = items.get(position);
        final int viewType = item.getType();
        final Object data = item.getData();
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemAction(v, viewType, data);
            }
        });
        if (holder instanceof holders.PostHolders.PostHolder && data instanceof Story) {
            bindPost((holders.PostHolders.PostHolder) holder, (Story) data);
        } else if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind();
        } else if (holder.itemView instanceof EmptyView) {
            ((EmptyView) holder.itemView).setEmptyContent(emptyMessage, emptyIcon);
        } else if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(describe(viewType, data));
        }
    }

    private void bindPost(holders.PostHolders.PostHolder holder, Story story) {
        holder.authorName.setText(story.getUserName());
        holder.titleText.setText(story.getTitle());
        holder.titleText.setVisibility(TextUtils.isEmpty(story.getTitle()) ? View.GONE : View.VISIBLE);
        holder.bodyText.setText(story.getText());
        if (!TextUtils.isEmpty(story.getUserImage())) {
            Glide.with(activity.getApplicationContext()).load(story.getUserImage()).into(holder.authorImage);
        } else {
            holder.authorImage.setImageDrawable(null);
        }
    }

    private String describe(int viewType, Object data) {
        if (viewType == TYPE_CATEGORY) {
            return category != null ? category.getName() : (data instanceof Category ? ((Category) data).getName() : "");
        } else if (viewType == TYPE_BANNER && data instanceof Banner) {
            return ((Banner) data).getUrl();
        }
        return data == null ? "" : data.toString();
    }

    private int findPosition(int viewType) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == viewType) {
                return i;
            }
        }
        return -1;
    }

    private void notifyFooterChanged() {
        int position = findPosition(TYPE_FOOTER);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    private static class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View view) {
            super(view);
        }
    }

    /** The footer: a progress bar while loading, else the load-more button and the total. */
    private class FooterHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progress;
        private final TextView loadMore;

        FooterHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            progress = new ProgressBar(parent.getContext());
            root.addView(progress);
            loadMore = new TextView(parent.getContext());
            int padding = DeviceInfo.dpToPx(12);
            loadMore.setPadding(padding, padding, padding, padding);
            root.addView(loadMore);
        }

        void bind() {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
            boolean showMore = !loading && loadMoreListener != null;
            loadMore.setVisibility(showMore || totalCount >= 0 ? View.VISIBLE : View.GONE);
            loadMore.setText(totalCount >= 0 ? String.valueOf(totalCount) : "+");
            loadMore.setOnClickListener(showMore ? loadMoreListener : null);
        }
    }
}
