package adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.valtevel.woworker.beans.Banner;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.DaysCounter;
import com.valtevel.woworker.beans.Hashtag;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.empty_view.EmptyView;

import java.util.ArrayList;

import adapter.Presenter;
import api.parser.DeviceInfo;
import app.brinonex.PostActionListener;
import app.feed.StoryHolder;
import app.model3.HashtagResponse;
import app.model3.NewsItem;
import app.model3.UserSession;
import app.wall.binder.BinderRegistry;
import app.wall.binder.WallCellBinder;
import chat.ChatHeaderItem;
import chat.ChatListItem;
import databinding.DaysCounterItemBinding;
import daycounter.DaysCounterAdapter;
import holders.PollHolders;
import video.VideoPlayerView;

/**
 * The rows of an area's wall. Each item's view type says what it is: 8 the category header, 9 the
 * mood, 10 a banner, 11 the summary (the featured coworkers, a poll row the wall fills), 12 a
 * post, 13 the footer (a progress bar while loading, else the load-more button), 14 a days
 * counter and 16 the empty state. Posts and days counters are bound by the wall cell binders of
 * BinderRegistry (the post's category type picks the binder); their taps reach the presenter
 * through WallRowListener. Tapping a row tells the listener its view type and data, a post as a
 * StoryHolder.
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
    private static final int TYPE_DAYS_COUNTER = 14;
    private static final int TYPE_EMPTY = 16;
    /** Binder view type of the days counter in BinderRegistry. */
    private static final int BINDER_DAYS_COUNTER = 6;

    private final Activity activity;
    private ArrayList<ChatListItem> items;
    private final ItemActionListener listener;
    private final Presenter presenter;
    private final BinderRegistry binders;
    private boolean loading;
    private View.OnClickListener loadMoreListener;
    private String emptyMessage;
    private int emptyIcon;
    private Category category;

    public PostHolders(Activity activity, UserSession session, ArrayList<ChatListItem> items,
                       ItemActionListener listener, Presenter presenter) {
        this.activity = activity;
        this.items = items == null ? new ArrayList<>() : items;
        this.listener = listener;
        this.presenter = presenter;
        this.binders = new BinderRegistry(activity, new WallRowListener(), new AQuery(activity), session);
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

    /**
     * A post's favourite mark was changed on the server (the position given with the request,
     * see WallPresenter.showStory): the post at that position flips its mark and is drawn again.
     */
    public void updateItem(int position) {
        if (position >= 0 && position < items.size() && items.get(position).getData() instanceof Story) {
            Story story = (Story) items.get(position).getData();
            story.setIsFavourite(!story.isFavourite());
            notifyItemChanged(position);
        }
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
        } else if (viewType == TYPE_DAYS_COUNTER) {
            DaysCounterItemBinding binding = DaysCounterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new DaysCounterAdapter.DaysCounterViewHolder(binding);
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
        final Object tapped = data instanceof Story && holder instanceof holders.PostHolders.PostHolder
                ? storyHolder((Story) data, (holders.PostHolders.PostHolder) holder) : data;
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemAction(v, viewType, tapped);
            }
        });
        if (holder instanceof holders.PostHolders.PostHolder && data instanceof Story) {
            holders.PostHolders.PostHolder postHolder = (holders.PostHolders.PostHolder) holder;
            Story story = (Story) data;
            WallCellBinder binder = binders.getBinder(binders.resolveViewType(story.getCategoryType()));
            if (binder != null) {
                binder.bind(story, postHolder);
            } else {
                bindPost(postHolder, story);
            }
            bindVideo(postHolder, story, item.getHeader());
        } else if (holder instanceof DaysCounterAdapter.DaysCounterViewHolder && data instanceof DaysCounter) {
            ((DaysCounterAdapter.DaysCounterViewHolder) holder).markItem();
            WallCellBinder binder = binders.getBinder(BINDER_DAYS_COUNTER);
            if (binder != null) {
                binder.bind(data, holder);
            }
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

    /** The post and the holder that shows it, as the presenter reads a tapped post. */
    private static StoryHolder storyHolder(Story story, holders.PostHolders.PostHolder holder) {
        StoryHolder storyHolder = new StoryHolder();
        storyHolder.setStory(story);
        storyHolder.setListener(holder);
        return storyHolder;
    }

    /**
     * The row's video (its item's header): its place in the attachments, in place of one a
     * previous post left, which the wall's AutoplayRecyclerView plays as it comes into view. A
     * tap on it opens the post, as a tap on the row does.
     */
    private void bindVideo(holders.PostHolders.PostHolder holder, Story story, Object header) {
        LinearLayout container = holder.mAttachmentsContainer;
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i) instanceof VideoPlayerView) {
                container.removeViewAt(i);
            }
        }
        String url = header instanceof ChatHeaderItem ? ((ChatHeaderItem) header).getUrl() : null;
        if (!TextUtils.isEmpty(url)) {
            ChatHeaderItem video = (ChatHeaderItem) header;
            VideoPlayerView videoView = new VideoPlayerView(activity);
            videoView.setTag(story.getId());
            videoView.setSize(video.getWidth(), video.getHeight());
            videoView.setVideoUrl(url);
            videoView.prepare();
            videoView.setActiveDownload(true);
            videoView.setPlayerListener(holder.itemView::performClick);
            container.addView(videoView, 0);
            container.setVisibility(View.VISIBLE);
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

    /** The footer: a progress bar while loading, else the load-more button. */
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
            loadMore.setVisibility(showMore ? View.VISIBLE : View.GONE);
            loadMore.setText("+");
            loadMore.setOnClickListener(showMore ? loadMoreListener : null);
        }
    }

    /**
     * The wall as the cell binders see it: their taps and lookups go to the wall's presenter
     * (adapter.Presenter, implemented by WallPresenter). What only the post's own screen does
     * (its comments list, its event button) does nothing here.
     */
    private class WallRowListener implements PostActionListener {

        @Override
        public Lifecycle getLifecycle() {
            return presenter != null ? presenter.getLifecycle() : null;
        }

        /** Share the post in the way of its category (4, 5, 6, 7 or 10). */
        @Override
        public void onStoryClicked(int position, Story story, View view) {
            presenter.shareStory(position, story, view);
        }

        @Override
        public void onPageSelected(int page) {
        }

        /** Silence the author: the wall offers it in the post's menu. */
        @Override
        public void openLink(String url, String title, boolean showTitle, boolean showWebLink) {
        }

        /** Open the profile of the author (id, name, last name). */
        @Override
        public void showDialog(String url, String title, String body) {
            presenter.openProfileIfEnabled(url, title, body);
        }

        @Override
        public void decodeText(String url) {
        }

        @Override
        public void onSaveRequested(String key, String value) {
            presenter.updateUserName(key, value);
        }

        @Override
        public NewsItem loadMediaItem(String encoded) {
            return presenter.getPermissions(encoded);
        }

        /** The own author's picture or name: the wall shows nothing for it. */
        @Override
        public void onStoryShared(Story story) {
        }

        /** Search the text (a hashtag) of the post. */
        @Override
        public void onQueryChanged(String query) {
            presenter.openLink(query);
        }

        @Override
        public Category findCategory(String categoryID, int categorySelected) {
            return presenter.getCategoryById(categoryID, categorySelected);
        }

        /** Like or stop liking the post. */
        @Override
        public void onStoryUpdated(Story bean, boolean showOptions) {
            presenter.onStoryFlagChanged(bean, showOptions);
        }

        /** The comment action of a list cell. */
        @Override
        public void onStoryPositionChanged(Story story, int position) {
            presenter.onStoryCommentClicked(story);
        }

        /** The save action: the post is added to or removed from the favourites. */
        @Override
        public void onStoryDeleted(Story story) {
            presenter.openStoryDetail(story);
        }

        @Override
        public void onStoryEdited(Story story) {
        }

        /** The react action of a list cell. */
        @Override
        public void onStoryOpened(Story story) {
            presenter.onStoryReactionClicked(story);
        }

        /** The attendance of an event: first answer or change of answer. */
        @Override
        public void onStoryChanged(boolean fromList, Story story) {
            presenter.showStoryDetailOrDelete(!fromList, story);
        }

        @Override
        public void onStoryMenuClicked(Story story, View view) {
            presenter.showStoryMenu(story, view);
        }

        @Override
        public CompanyArea findCompanyArea(String companyAreaID) {
            return presenter.getAreaById(companyAreaID);
        }

        @Override
        public void onShowDetails() {
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onShowMenu() {
        }

        @Override
        public CompanyArea getCompanyArea() {
            return null;
        }

        /** A link or document of a post: the wall opens it as a document. */
        @Override
        public void onLinkClicked(String link) {
            presenter.openDocument(link);
        }

        @Override
        public boolean isReviewer() {
            return false;
        }

        @Override
        public boolean isApprover() {
            return false;
        }

        @Override
        public void onCommentClicked(View view, Comment comment) {
        }

        @Override
        public void onCommentMenuClicked(View view, Comment comment) {
        }

        @Override
        public void onOptionSelected(Story story, int position) {
        }

        @Override
        public boolean getReactionsText() {
            return false;
        }

        @Override
        public void requestMoreReactions() {
        }

        @Override
        public void onReactionSelected(int reactionId, String likeType) {
        }

        @Override
        public void onTitleClicked() {
        }

        @Override
        public void onCoworkerSelected(Coworker coworker) {
            if (coworker != null) {
                presenter.openProfileIfEnabled(coworker.getId(), coworker.getName(), "");
            }
        }

        @Override
        public boolean canValidate() {
            return false;
        }

        @Override
        public boolean isEditable() {
            return false;
        }

        /** The review of a post that needs validation opens the post, where it is reviewed. */
        @Override
        public void onValidateStory(Story item) {
            if (listener != null) {
                listener.onItemAction(null, TYPE_POST, storyHolder(item, null));
            }
        }

        @Override
        public void onHashtagRemoved(Hashtag hashtag) {
            presenter.openLink(hashtag.getHashtag());
        }

        @Override
        public void onHashtagAdded(Hashtag hashtag) {
            presenter.openLink(hashtag.getHashtag());
        }

        @Override
        public void openComments() {
        }

        @Override
        public void onEventButton() {
        }

        @Override
        public HashtagResponse getHashtagConfig() {
            return null;
        }
    }
}
