/*
 * Renders a wall post whose content is a preview view made from the story text by
 * EmbedViewFactory. The bind order matches the other post binders. It resets the content layout,
 * styles the title, binds the header and group/location tag, appends the preview, then wires
 * comments, see-more and share. bind targets a PostHolders.PostHolder and also hides the toggle
 * icon, binds category actions and the hidden state, and clears attachments. bindPayloads targets
 * a StoryViewHolder, uses the full title and forwards visualRefresh.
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

import embed.EmbedViewFactory;

import com.androidquery.AQuery;

import holders.PostHolders;

public class EmbedPostBinder extends WallPostBase implements WallCellBinder {

    public EmbedPostBinder(Activity activity, StoryListView storyListView, AQuery imageLoader, UserSession session) {
        super(activity, storyListView, imageLoader, session);
    }

    @Override
    public void bind(Object object, RecyclerView.ViewHolder viewHolder) {

        Story story = (Story) object;
        PostHolders.PostHolder holder = (PostHolders.PostHolder) viewHolder;

        // This must run before addEmbedPreview, which appends to this same layout on every call.
        resetState(holder.mPostContentLayout);

        setMainLayoutBackgroundResource(holder.mMainPostLayout, R.drawable.background_layout_white);

        Typeface font = Typeface.DEFAULT_BOLD;
        setFont(holder.mPostTitleTextView, font);
        setFontColor(holder.mPostTitleTextView, AppUtils.mainColor);

        setVisibility(holder.mToggleGroupsIcon, View.INVISIBLE);

        bindNewsChannelTag(holder.mCategoryCountryListTextView, story);
        bindUserProfileImage(story, holder.mUserProfileImageView, holder.mUserProfileProImageView, holder.mAutoFillClmsImageView, true, true);
        bindUserName(holder.mUserNameTextView, story, false);
        bindPostTitle(holder.mPostTitleTextView, story.getShortTitle(), story);
        bindGroupAndLocationTag(holder.mPostContentLayout, story, true);
        bindAwParticipationAndComments(holder.mAwParticipationTextView, story, true, true);

        addEmbedPreview(holder.mPostContentLayout, story);

        // This binder passes 22 where EmbedCardBinder passes 21. Only the sixth boolean and the
        // last argument differ from the payload call.
        bindCommentControl(story, holder.mCommentListView,
                false, false, true, true, true, false, 22, false);
        bindCatActions(holder.mCatActionTextView, story, false);
        bindSeeMoreOption(holder.mSeeMoreOption, story, true);
        bindFacebookShare(holder.mFacebookShareTextView, story);
        holder.mPostTextTextView.setVisibility(View.GONE);
        holder.mAttachmentsContainer.removeAllViews();
        // bindHideOption gets the see-more view after bindSeeMoreOption has already set it up.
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
        // This passes true on payload updates too, unlike EmbedCardBinder, which passes false
        // there.
        bindGroupAndLocationTag(holder.mPostContentLayout, story, true);
        bindAwParticipationAndComments(holder.mAwParticipationTextView, story, true, true);

        addEmbedPreview(holder.mPostContentLayout, story);

        bindCommentControl(story, holder.mCommentListView,
                false, false, true, true, true, true, 22, visualRefresh);
        bindSeeMoreOption(holder.mSeeMoreOption, story, false);
        bindFacebookShare(holder.mFacebookShareTextView, story);
        // The video icon is adjusted only on payload updates, with the comment list and the
        // attachments container.
        bindVideoIconVisibility(holder.mCommentListView, holder.mAttachmentsContainer, story);
        holder.mPostTextTextView.setVisibility(View.GONE);

    }

    /**
     * Creation is delegated to EmbedViewFactory with the story text, so that factory decides the
     * kind of view. Each call appends one more child to the layout.
     */
    private void addEmbedPreview(ViewGroup relativeLayout, Story story) {
        View previewView = EmbedViewFactory.create(activity, story.getText());
        relativeLayout.addView(previewView);
    }

}
