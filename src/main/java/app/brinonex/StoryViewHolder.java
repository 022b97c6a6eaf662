package app.brinonex;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.customviews.GroupStory;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.story.actions.ActionsView;

import databinding.StoryLayoutBinding;

/**
 * Holder for the story row. Views are public fields so the category binders can fill them
 * directly.
 */
public class StoryViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout headerLayout;
    public LinearLayout footerLayout;
    public RelativeLayout mediaLayout;
    public ImageView avatarImage;
    public TextViewCF titleText;
    public TextViewCF authorText;
    public TextViewCF categoryText;
    public TextView timeText;
    public ImageView moreImage;
    public LinearLayout tagsLayout;
    public GroupStory groupStory;
    public ImageView thumbImage;
    public LinearLayout actionsLayout;
    public TextViewCF commentsText;
    public TextViewCF reactionsText;
    public LinearLayout commentsLayout;
    public TextViewCF bodyText;
    public ActionsView actionsView;

    /**
     * Every view reference is copied out of the binding here. The binding itself is not kept.
     */
    public StoryViewHolder(StoryLayoutBinding binding) {
        super(binding.getRoot());
        this.avatarImage = binding.avatarImage;
        this.thumbImage = binding.thumbImage;
        this.titleText = binding.titleText;
        this.authorText = binding.authorText;
        this.categoryText = binding.categoryText;
        this.commentsText = binding.commentsText;
        this.reactionsText = binding.reactionsText;
        this.headerLayout = binding.headerLayout;
        this.footerLayout = binding.footerLayout;
        this.mediaLayout = binding.mediaLayout;
        this.groupStory = binding.groupStory;
        this.tagsLayout = binding.tagsLayout;
        this.commentsLayout = binding.commentsLayout;
        this.actionsLayout = binding.actionsLayout;
        this.bodyText = binding.bodyText;
        this.timeText = binding.timeText;
        this.moreImage = binding.moreImage;
        this.actionsView = binding.actionsView;
    }

    /**
     * The adapter calls this after binding. On detach, the first child of headerLayout is checked
     * for a MediaPost to release.
     */
    public void setViewTag() {
        this.itemView.setTag(this);
    }
}
