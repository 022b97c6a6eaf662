/*
 * Renders an idea post: a card with its own background, typefaces loaded from assets and an idea
 * text color. bind fills a PostHolders.PostHolder and also shows the toggle icon and binds
 * attachments, engagement actions and the hidden state. bindPayloads fills a StoryViewHolder for
 * payload updates. It uses full title and text through bindDetailText, binds a video layout and a
 * text video player, and swaps the category action view for a checkbox. Both paths reset the
 * content layout first, so the later bindings start from that state.
 */
package app.wall.binder;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.attachments.StoryListView;
import app.model3.UserSession;
import app.brinonex.StoryViewHolder;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.AppUtils;

import com.androidquery.AQuery;

import holders.PostHolders;

import strings.StringDecoder;

public class IdeaPostBinder extends WallPostBase implements WallCellBinder {

    public IdeaPostBinder(Activity activity, StoryListView storyListView, AQuery imageLoader, UserSession session) {
        super(activity, storyListView, imageLoader, session);
    }

    @Override
    public void bind(Object object, RecyclerView.ViewHolder viewHolder) {

        Story story = (Story) object;
        PostHolders.PostHolder holder = (PostHolders.PostHolder) viewHolder;

        resetState(holder.mPostContentLayout);

        setMainLayoutBackgroundResource(holder.mMainPostLayout, R.drawable.background_layout_idea);

        // The asset path comes from StringDecoder.decode. createFromAsset reads the font again on
        // every bind and throws if the asset is missing.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), StringDecoder.decode(-404449939361213L));
        setFont(holder.mPostTitleTextView, font);
        setFontColor(holder.mPostTitleTextView, AppUtils.mainColor);

        font = Typeface.createFromAsset(activity.getAssets(), StringDecoder.decode(-404385514851773L));
        setFont(holder.mPostTextTextView, font);
        setFontColor(holder.mPostTextTextView, activity.getResources().getColor(R.color.text_color_idea));
        // Links use the idea text color here, while bindPayloads colors them with
        // AppUtils.mainColor.
        setFontLinkColor(holder.mPostTextTextView, activity.getResources().getColor(R.color.text_color_idea));

        // Idea posts show the toggle icon, whereas the award, embed, important and plain binders
        // set it INVISIBLE.
        setVisibility(holder.mToggleGroupsIcon, View.VISIBLE);

        bindNewsChannelTag(holder.mCategoryCountryListTextView, story);
        bindUserProfileImage(story, holder.mUserProfileImageView, holder.mUserProfileProImageView, holder.mAutoFillClmsImageView, true, true);
        bindUserName(holder.mUserNameTextView, story, false);
        bindPostTitle(holder.mPostTitleTextView, story.getShortTitle(), story);
        bindPostText(holder.mPostTextTextView, story);
        bindGroupAndLocationTag(holder.mPostContentLayout, story, true);
        // The third argument is false here, as in the plain and suggestion binders, while the
        // award, embed and important binders pass true.
        bindAwParticipationAndComments(holder.mAwParticipationTextView, story, false, true);
        // These match the payload call except for the sixth boolean and the last argument; 7 is
        // specific to idea posts.
        bindCommentControl(story, holder.mCommentListView,
                false, true, true, true, true, false, 7, false);
        bindTranslateButton(holder.mPostContentLayout, holder.mPostTextTextView, story, true);
        bindCatActions(holder.mCatActionTextView, story, false);
        bindSeeMoreOption(holder.mSeeMoreOption, story, true);
        bindFacebookShare(holder.mFacebookShareTextView, story);
        bindAttachments(holder.mAttachmentsContainer, story);
        // Engagement actions are bound only on a full bind, never on payload updates.
        bindAwActions(holder.mAwActionTextView, holder.mAwActionView, holder.mAwActionAction1, holder.mAwActionAction2, holder.mAwActionAction3, story);
        bindHideOption(holder.mMainPostLayout, holder.mSeeMoreOption, story.isHidden());

    }

    @Override
    public void bindPayloads(Object object, RecyclerView.ViewHolder viewHolder, boolean visualRefresh) {

        Story story = (Story) object;
        StoryViewHolder holder = (StoryViewHolder) viewHolder;

        resetState(holder.mPostContentLayout);

        setMainLayoutBackgroundResource(holder.mMainPostLayout, R.drawable.background_layout_idea);

        Typeface font = Typeface.createFromAsset(activity.getAssets(), StringDecoder.decode(-404449939361213L));
        setFont(holder.mPostTitleTextView, font);
        setFontColor(holder.mPostTitleTextView, AppUtils.mainColor);

        font = Typeface.createFromAsset(activity.getAssets(), StringDecoder.decode(-404385514851773L));
        setFont(holder.mPostTextTextView, font);
        setFontColor(holder.mPostTextTextView, activity.getResources().getColor(R.color.text_color_idea));
        setFontLinkColor(holder.mPostTextTextView, AppUtils.mainColor);

        bindNewsChannelTag(holder.mCategoryCountryListTextView, story);
        bindUserProfileImage(story, holder.mUserProfileImageView, holder.mUserProfileProImageView, holder.mAutoFillClmsImageView, true, false);
        bindUserName(holder.mUserNameTextView, story, false);
        bindDetailText(holder.mPostTitleTextView, story.getTitle(), story);
        bindDetailText(holder.mPostTextTextView, story.getText(), story);
        bindGroupAndLocationTag(holder.mPostContentLayout, story, false);
        // Both flags are false here, whereas bind passes false and true.
        bindAwParticipationAndComments(holder.mAwParticipationTextView, story, false, false);
        bindCommentControl(story, holder.mCommentListView,
                false, true, true, true, true, true, 7, visualRefresh);
        // bindVideoLayout and bindAttachments both write into mAttachmentsContainer, and the video
        // layout is bound first.
        bindVideoLayout(holder.mAttachmentsContainer, story);
        bindTranslateButton(holder.mPostContentLayout, holder.mPostTextTextView, story, false);
        bindPostTextVideoPlayer(holder.mPostTextTextView, story);
        bindSeeMoreOption(holder.mSeeMoreOption, story, false);
        bindFacebookShare(holder.mFacebookShareTextView, story);
        bindVideoIconVisibility(holder.mCommentListView, holder.mAttachmentsContainer, story);
        bindAttachments(holder.mAttachmentsContainer, story);
        // On payload updates the checkbox variant replaces the bindCatActions text view used in
        // bind.
        bindCatActionsSeeMore(holder.mCatActionCheckbox, story);

    }

}
