/*
 * Holds references to the views of the post layout so binders can fill them without lookups. There
 * are two groups of public fields: the first follows the binding's view names, the second uses the
 * names the cell binders fill. Many fields in the two groups point at the same View object, so a
 * binder may write through either name. The holder binds nothing itself; it only takes the
 * references in its constructor and, through setViewTag, makes itself reachable from its itemView.
 */
package app.brinonex;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.customviews.GroupStory;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.story.actions.ActionsView;

import databinding.StoryLayoutBinding;

public class StoryViewHolder extends RecyclerView.ViewHolder {

    /**
     * The adapter reads its first child when the holder detaches, to release a MediaPost placed
     * there.
     */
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

    // The names the cell binders fill; several name the same view as the fields above.
    public LinearLayout mMainPostLayout;
    public LinearLayout cellLayout;
    public View touchArea;
    public ImageView mUserProfileImageView;
    public ImageView authorImage;
    public ImageView mUserProfileProImageView;
    public ImageView authorBadge;
    public ImageView mAutoFillClmsImageView;
    public TextView mUserNameTextView;
    public TextView authorName;
    public TextView dateText;
    public TextView mCategoryCountryListTextView;
    public TextView mPostTitleTextView;
    public TextView mPostTextTextView;
    public LinearLayout mPostContentLayout;
    public LinearLayout contentLayout;
    public LinearLayout mAttachmentsContainer;
    public LinearLayout datesLayout;
    public LinearLayout eventLayout;
    public TextView mAwParticipationTextView;
    public TextView mSeeMoreOption;
    public TextView mImportantAction;
    public CheckBox mCatActionCheckbox;
    public TextView mFacebookShareTextView;
    public LinearLayout reactionsLayout;
    public LinearLayout mCommentListView;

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

        // Three names share the binding's root, so the root must be a LinearLayout for these
        // assignments to compile; it is also the holder's itemView.
        this.mMainPostLayout = binding.getRoot();
        this.cellLayout = binding.getRoot();
        this.touchArea = binding.getRoot();
        // The avatar, author, date, category, title and body views get two or more names each;
        // reassigning one field later does not change the others.
        this.mUserProfileImageView = binding.avatarImage;
        this.authorImage = binding.avatarImage;
        // The badge and sent-for images have no field in the first group and can only be reached
        // through these names.
        this.mUserProfileProImageView = binding.postBadgeImage;
        this.authorBadge = binding.postBadgeImage;
        this.mAutoFillClmsImageView = binding.sentForImage;
        this.mUserNameTextView = binding.authorText;
        this.authorName = binding.authorText;
        this.dateText = binding.timeText;
        this.mCategoryCountryListTextView = binding.categoryText;
        this.mPostTitleTextView = binding.titleText;
        this.mPostTextTextView = binding.bodyText;
        // Both content names point at the tags layout.
        this.mPostContentLayout = binding.tagsLayout;
        this.contentLayout = binding.tagsLayout;
        // From here on, every view exists only in this group: attachments, dates, event,
        // participation, see-more, important action, validation check, share, reactions layout and
        // comment list.
        this.mAttachmentsContainer = binding.attachmentsLayout;
        this.datesLayout = binding.datesLayout;
        this.eventLayout = binding.eventLayout;
        this.mAwParticipationTextView = binding.participationText;
        this.mSeeMoreOption = binding.seeMoreText;
        this.mImportantAction = binding.importantActionText;
        this.mCatActionCheckbox = binding.validationCheck;
        this.mFacebookShareTextView = binding.shareText;
        this.reactionsLayout = binding.reactionsLayout;
        this.mCommentListView = binding.commentListLayout;
    }

    /**
     * Stores this holder as the itemView's tag so that code holding only the row view can get back
     * to these references. The adapter calls this after the binder has run.
     */
    public void setViewTag() {
        this.itemView.setTag(this);
    }
}
