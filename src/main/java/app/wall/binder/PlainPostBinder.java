/*
 * Binds a plain text post: a white card with a bold title in the main color and body text in the
 * normal color. The full bind resets the content layout, styles the text and binds header, body,
 * group/location tag, comments, translation, category and engagement actions, see-more and share.
 * It then clears attachments and applies the hidden state.
 */
package app.wall.binder;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.attachments.StoryListView;
import app.model3.UserSession;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.AppUtils;

import com.androidquery.AQuery;

import holders.PostHolders;

public class PlainPostBinder extends WallPostBase implements WallCellBinder {

    public PlainPostBinder(Activity activity, StoryListView storyListView, AQuery imageLoader, UserSession session) {
        super(activity, storyListView, imageLoader, session);
    }

    @Override
    public void bind(Object object, RecyclerView.ViewHolder viewHolder) {

        Story story = (Story) object;
        PostHolders.PostHolder holder = (PostHolders.PostHolder) viewHolder;

        resetState(holder.mPostContentLayout);

        setMainLayoutBackgroundResource(holder.mMainPostLayout, R.drawable.background_layout_white);

        Typeface font = Typeface.DEFAULT_BOLD;
        setFont(holder.mPostTitleTextView, font);
        setFontColor(holder.mPostTitleTextView, AppUtils.mainColor);

        font = null;
        setFont(holder.mPostTextTextView, font);
        setFontColor(holder.mPostTextTextView, activity.getResources().getColor(R.color.text_normal));
        setFontLinkColor(holder.mPostTextTextView, activity.getResources().getColor(R.color.text_normal));

        setVisibility(holder.mToggleGroupsIcon, View.INVISIBLE);

        bindNewsChannelTag(holder.mCategoryCountryListTextView, story);
        // Only this binder passes false as the first boolean here.
        bindUserProfileImage(story, holder.mUserProfileImageView, holder.mUserProfileProImageView, holder.mAutoFillClmsImageView, false, true);
        bindUserName(holder.mUserNameTextView, story, false);
        bindPostTitle(holder.mPostTitleTextView, story.getShortTitle(), story);
        bindPostText(holder.mPostTextTextView, story);
        bindGroupAndLocationTag(holder.mPostContentLayout, story, true);
        bindAwParticipationAndComments(holder.mAwParticipationTextView, story, false, true);
        // Unlike every other binder, this passes the second flag as true and the third to fifth as
        // false, with 4 as the number.
        bindCommentControl(story, holder.mCommentListView,
                false, true, false, false, false, false, 4, false);
        bindTranslateButton(holder.mPostContentLayout, holder.mPostTextTextView, story, true);
        bindCatActions(holder.mCatActionTextView, story, false);
        bindSeeMoreOption(holder.mSeeMoreOption, story, true);
        bindFacebookShare(holder.mFacebookShareTextView, story);
        bindAwActions(holder.mAwActionTextView, holder.mAwActionView,
                holder.mAwActionAction1, holder.mAwActionAction2, holder.mAwActionAction3, story);

        // Attachments are cleared rather than bound, so a recycled holder shows none for a plain
        // post.
        holder.mAttachmentsContainer.removeAllViews();
        bindHideOption(holder.mMainPostLayout, holder.mSeeMoreOption, story.isHidden());

    }

    /**
     * This method is empty, so a payload update leaves the cell as the last full bind drew it.
     */
    @Override
    public void bindPayloads(Object object, RecyclerView.ViewHolder viewHolder, boolean visualRefresh) {

    }

}
