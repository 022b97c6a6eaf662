package app.feed2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.empty_view.EmptyView;

import java.util.ArrayList;

import adapter.Presenter;
import api.parser.DeviceInfo;
import app.feed.StoryHolder;
import app.model3.UserData;
import app.model3.UserSession;
import app.profile.ProfileItemViewHolder;
import chat.ChatListItem;
import databinding.ProfileBinding;
import holders.PostHolders;

/**
 * The rows of a user's profile page, as BrinoNexPresenter builds them: the profile header (type
 * 15, ProfileItemViewHolder with its options), one row per story (12), the footer that loads more
 * (13) and the row shown when there are no stories (16).
 */
public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 15;
    private static final int TYPE_STORY = 12;
    private static final int TYPE_FOOTER = 13;

    private final Context context;
    private final ProfileHost host;
    private final Activity activity;
    private final boolean ownPage;
    private final PostHolders.ItemClickListener itemClickListener;
    private final View.OnClickListener reloadClickListener;
    private final Presenter presenter;
    private ArrayList<ChatListItem> items;
    private boolean loadingMore;
    private View.OnClickListener loadMoreClickListener;
    private boolean personalWallEnabled;
    private ProfileItemViewHolder header;

    /**
     * @param host                the screen: the header's listener.
     * @param ownPage             whether the profile is the signed-in user's: its header may be
     *                            edited.
     * @param user                the signed-in user.
     * @param itemClickListener   told of a tapped story (with a StoryHolder).
     * @param reloadClickListener told when the empty row is tapped.
     * @param presenter           the profile's presenter, told of the stories' actions.
     * @param loadingMore         whether the footer shows that more stories load.
     */
    public StoryAdapter(Context context, ProfileHost host, Activity activity, ArrayList<ChatListItem> items,
                        boolean ownPage, UserSession user, PostHolders.ItemClickListener itemClickListener,
                        View.OnClickListener reloadClickListener, Presenter presenter, boolean loadingMore) {
        this.context = context;
        this.host = host;
        this.activity = activity;
        this.items = items;
        this.ownPage = ownPage;
        this.itemClickListener = itemClickListener;
        this.reloadClickListener = reloadClickListener;
        this.presenter = presenter;
        this.loadingMore = loadingMore;
    }

    public void setItems(ArrayList<ChatListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        notifyDataSetChanged();
    }

    /**
     * @param listener told when the footer is tapped; null when there is nothing more to load.
     */
    public void setOnLoadMoreClickListener(View.OnClickListener listener) {
        this.loadMoreClickListener = listener;
        notifyDataSetChanged();
    }

    public void setPersonalWallEnabled(boolean enabled) {
        this.personalWallEnabled = enabled;
    }

    /**
     * A picked file for the profile header.
     */
    public void setAttachment(Uri uri) {
        if (header != null) {
            header.onUriChanged(uri);
        }
    }

    /**
     * A picked image and its cropped copy for the profile header.
     */
    public void setMedia(Uri imageUri, Uri croppedUri) {
        if (header != null) {
            header.onUrisChanged(imageUri, croppedUri);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            header = new ProfileItemViewHolder(ProfileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            header.initialize(context, host, ownPage, activity, presenter);
            header.tagView();
            return header;
        } else if (viewType == TYPE_STORY) {
            return new PostHolders.PostHolder(parent.getContext());
        } else if (viewType == TYPE_FOOTER) {
            ProgressBar progress = new ProgressBar(parent.getContext());
            progress.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, DeviceInfo.dpToPx(48)));
            return new RowHolder(progress);
        }
        EmptyView empty = new EmptyView(parent.getContext());
        empty.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RowHolder(empty);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatListItem item = items.get(position);
        if (holder instanceof ProfileItemViewHolder) {
            ProfileItemViewHolder profileHolder = (ProfileItemViewHolder) holder;
            profileHolder.bindUser((UserData) item.getData());
            // The holder's presenter shows the stored profile on detach.
            profileHolder.dismissPresenter();
            profileHolder.setLayoutReady(true);
        } else if (holder instanceof PostHolders.PostHolder) {
            bindStory((PostHolders.PostHolder) holder, (Story) item.getData());
        } else if (item.getType() == TYPE_FOOTER) {
            holder.itemView.setVisibility(loadingMore || loadMoreClickListener != null ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(loadMoreClickListener);
        } else {
            holder.itemView.setOnClickListener(reloadClickListener);
        }
    }

    private void bindStory(PostHolders.PostHolder holder, Story story) {
        Glide.with(context.getApplicationContext()).load(story.getUserImage()).into(holder.authorImage);
        holder.authorName.setText(story.getUserName());
        holder.dateText.setText(story.getDateUtc());
        holder.titleText.setText(story.getTitle());
        holder.bodyText.setText(story.getText());
        holder.likesText.setText(String.valueOf(story.getNumberReactions()));
        holder.commentsText.setText(String.valueOf(story.getNumberComments()));
        holder.likesText.setOnClickListener(v -> presenter.onReactionsClick(story));
        holder.commentsText.setOnClickListener(v -> presenter.onCommentsClick(story));
        holder.mToggleGroupsIcon.setOnClickListener(v -> presenter.onStoryOptions(story, v));
        holder.itemView.setOnClickListener(v -> {
            StoryHolder storyHolder = new StoryHolder();
            storyHolder.setStory(story);
            storyHolder.setListener(holder);
            itemClickListener.onItemClick(v, holder.getAdapterPosition(), storyHolder);
        });
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View view) {
            super(view);
        }
    }
}
