/*
 * Renders a wall post as an award card in a recycler list. Both entry points run the same sequence
 * on the holder. They reset the content layout, set a white background and a bold title in the
 * app's main color, and fill the header fields. Then they append an inflated award card and set up
 * comments, see-more and share. bind takes a PostHolders.PostHolder and also hides the toggle
 * icon, clears attachments and applies the hidden state. bindPayloads takes a StoryViewHolder,
 * forwards visualRefresh to the comment control and sets the video icon visibility.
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

import databinding.AwardPostLayoutBinding;

import helpers.ImageRequests;
import api.parser.StringUtils;

import com.androidquery.AQuery;

import holders.PostHolders;

public class AwardPostBinder extends WallPostBase implements WallCellBinder {

    public AwardPostBinder(Activity activity, StoryListView storyListView, AQuery imageLoader, UserSession session) {
        super(activity, storyListView, imageLoader, session);
    }

    @Override
    public void bind(Object object, RecyclerView.ViewHolder viewHolder) {

        Story story = (Story) object;
        PostHolders.PostHolder holder = (PostHolders.PostHolder) viewHolder;

        // This runs on the same layout that addAwardView appends to, and before it. addView adds a
        // fresh child on every bind, so any clearing of a recycled layout has to happen here
        // first.
        resetState(holder.mPostContentLayout);

        setMainLayoutBackgroundResource(holder.mMainPostLayout, R.drawable.background_layout_white);

        Typeface font = Typeface.DEFAULT_BOLD;
        setFont(holder.mPostTitleTextView, font);
        setFontColor(holder.mPostTitleTextView, AppUtils.mainColor);

        setVisibility(holder.mToggleGroupsIcon, View.INVISIBLE);

        bindNewsChannelTag(holder.mCategoryCountryListTextView, story);
        bindUserProfileImage(story, holder.mUserProfileImageView, holder.mUserProfileProImageView, holder.mAutoFillClmsImageView, true, true);
        bindUserName(holder.mUserNameTextView, story, false);
        // The header title gets an empty string, because the story's title is shown as the prize
        // line inside the award card.
        bindPostTitle(holder.mPostTitleTextView, "", story);
        bindAwParticipationAndComments(holder.mAwParticipationTextView, story, true, true);

        addAwardView(holder.mPostContentLayout, story);

        // These flags match bindPayloads except for the sixth boolean, which is false here, and
        // the last argument, which is fixed to false instead of visualRefresh.
        bindCommentControl(story, holder.mCommentListView,
                false, false, true, true, true, false, 21, false);
        bindSeeMoreOption(holder.mSeeMoreOption, story, true);
        bindFacebookShare(holder.mFacebookShareTextView, story);
        holder.mPostTextTextView.setVisibility(View.GONE);
        holder.mAttachmentsContainer.removeAllViews();
        // This runs last and receives the see-more view that was bound just above.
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
        // The payload path uses bindDetailText instead of bindPostTitle, again with an empty
        // string.
        bindDetailText(holder.mPostTitleTextView, "", story);
        bindAwParticipationAndComments(holder.mAwParticipationTextView, story, true, true);

        addAwardView(holder.mPostContentLayout, story);

        bindCommentControl(story, holder.mCommentListView,
                false, false, true, true, true, true, 21, visualRefresh);
        bindSeeMoreOption(holder.mSeeMoreOption, story, false);
        bindFacebookShare(holder.mFacebookShareTextView, story);
        bindVideoIconVisibility(holder.mCommentListView, holder.mAttachmentsContainer, story);
        holder.mPostTextTextView.setVisibility(View.GONE);

    }

    /**
     * Inflates a new award card on every call and appends it to the given layout. The card's
     * header gets the translated AWARD_POST_TITLE, its body gets the story text converted to plain
     * text, and its prize line gets the story title. The image request is tied to the card's root
     * view and loads the first entry of story.getImages(), so the story needs at least one image.
     */
    private void addAwardView(ViewGroup relativeLayout, Story story) {

        AwardPostLayoutBinding bindingAwardPost = AwardPostLayoutBinding.inflate(activity.getLayoutInflater());
        bindingAwardPost.mAwardTitleTextView.setText(StringUtils.translate("AWARD_POST_TITLE"));
        bindingAwardPost.mAwardTextTextView.setText(AppUtils.toPlainText(story.getText()));
        bindingAwardPost.mAwardPrizeTextView.setText(story.getTitle());
        ImageRequests.with(bindingAwardPost.getRoot())
                .load(story.getImages().get(0))
                .into(bindingAwardPost.mAwardImageView);
        relativeLayout.addView(bindingAwardPost.getRoot());

    }

}
