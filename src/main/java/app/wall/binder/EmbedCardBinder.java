/*
 * Renders a wall post whose content is an embed built from the story text. Each path resets the
 * content layout, styles the title, binds the header, group/location tag and participation line,
 * then appends a new EmbedView, and binds comments, see-more and share after that. bind works on a
 * PostHolders.PostHolder, shows the short title, hides the toggle icon, binds category actions and
 * the hidden state, and clears attachments. bindPayloads works on a StoryViewHolder, shows the
 * full title, passes false to the group/location tag and forwards visualRefresh to the comment
 * control.
 */
package app.wall.binder;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.attachments.StoryListView;
import app.model3.UserSession;
import app.brinonex.StoryViewHolder;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.AppUtils;

import embed.EmbedView;

import com.androidquery.AQuery;

import holders.PostHolders;

public class EmbedCardBinder extends WallPostBase implements WallCellBinder {

    public EmbedCardBinder(Activity activity, StoryListView storyListView, AQuery imageLoader, UserSession session) {
        super(activity, storyListView, imageLoader, session);
    }

    @Override
    public void bind(Object object, RecyclerView.ViewHolder viewHolder) {

        Story story = (Story) object;
        PostHolders.PostHolder holder = (PostHolders.PostHolder) viewHolder;

        // This reset must come before addEmbedView, because that method only ever adds a child to
        // this layout.
        resetState(holder.mPostContentLayout);

        setMainLayoutBackgroundResource(holder.mMainPostLayout, R.drawable.background_layout_white);

        Typeface font = Typeface.DEFAULT_BOLD;
        setFont(holder.mPostTitleTextView, font);
        setFontColor(holder.mPostTitleTextView, AppUtils.mainColor);

        setVisibility(holder.mToggleGroupsIcon, View.INVISIBLE);

        bindNewsChannelTag(holder.mCategoryCountryListTextView, story);
        bindUserProfileImage(story, holder.mUserProfileImageView, holder.mUserProfileProImageView, holder.mAutoFillClmsImageView, true, true);
        bindUserName(holder.mUserNameTextView, story, false);
        // The full bind shows the short title, while bindPayloads shows story.getTitle() through
        // bindDetailText.
        bindPostTitle(holder.mPostTitleTextView, story.getShortTitle(), story);
        bindGroupAndLocationTag(holder.mPostContentLayout, story, true);
        bindAwParticipationAndComments(holder.mAwParticipationTextView, story, true, true);

        addEmbedView(holder.mPostContentLayout, story);

        // These match the payload call except for the sixth boolean and the last argument; 21 is
        // also what AwardPostBinder passes.
        bindCommentControl(story, holder.mCommentListView,
                false, false, true, true, true, false, 21, false);
        bindCatActions(holder.mCatActionTextView, story, false);
        bindSeeMoreOption(holder.mSeeMoreOption, story, true);
        bindFacebookShare(holder.mFacebookShareTextView, story);
        holder.mPostTextTextView.setVisibility(View.GONE);
        holder.mAttachmentsContainer.removeAllViews();
        // The hidden state is applied only on a full bind, never on payload updates.
        bindHideOption(holder.mMainPostLayout, holder.mSeeMoreOption, story.isHidden());

    }

    @Override
    public void bindPayloads(Object object, RecyclerView.ViewHolder viewHolder, boolean visualRefresh) {

        Story story = (Story) object;
        StoryViewHolder holder = (StoryViewHolder) viewHolder;

        resetState(holder.mPostContentLayout);

        setMainLayoutBackgroundResource(holder.mMainPostLayout, R.drawable.background_layout_white);

        Typeface font = Typeface.DEFAULT_BOLD;
        setFont(holder.mPostTitleTextView, font);
        setFontColor(holder.mPostTitleTextView, AppUtils.mainColor);

        bindNewsChannelTag(holder.mCategoryCountryListTextView, story);
        bindUserProfileImage(story, holder.mUserProfileImageView, holder.mUserProfileProImageView, holder.mAutoFillClmsImageView, true, false);
        bindUserName(holder.mUserNameTextView, story, false);
        bindDetailText(holder.mPostTitleTextView, story.getTitle(), story);
        // This passes false where bind passes true; EmbedPostBinder passes true in both paths.
        bindGroupAndLocationTag(holder.mPostContentLayout, story, false);
        bindAwParticipationAndComments(holder.mAwParticipationTextView, story, true, true);

        // The embed is appended after the group/location tag was bound into the same layout, so it
        // follows that tag in child order.
        addEmbedView(holder.mPostContentLayout, story);

        bindCommentControl(story, holder.mCommentListView,
                false, false, true, true, true, true, 21, visualRefresh);
        bindSeeMoreOption(holder.mSeeMoreOption, story, false);
        bindFacebookShare(holder.mFacebookShareTextView, story);
        bindVideoIconVisibility(holder.mCommentListView, holder.mAttachmentsContainer, story);
        holder.mPostTextTextView.setVisibility(View.GONE);

    }

    /**
     * Builds a fresh EmbedView from the story's text on every call and appends it. Nothing here
     * removes an earlier embed, so it relies on resetState having run on the same layout first.
     */
    private void addEmbedView(ViewGroup relativeLayout, Story story) {
        EmbedView embedView = new EmbedView(activity, story.getText());
        relativeLayout.addView(embedView);
    }

}
