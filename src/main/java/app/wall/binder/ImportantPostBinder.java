/*
 * Renders an important post and its read/unread status. bind fills a PostHolders.PostHolder and
 * turns the see-more view into an unread notice through updateImportantNotice. bindPayloads fills
 * a StoryViewHolder and uses that same see-more view as a label next to an action button through
 * updateImportantBadges. That button's click goes to onImportantClicked, which forwards to the
 * list view. Both paths reset the content layout first. They bind the see-more option before the
 * important helpers, so the helpers' visibility settings win.
 */
package app.wall.binder;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.attachments.StoryListView;
import app.model3.UserSession;
import app.brinonex.PostActionListener;
import app.brinonex.StoryViewHolder;

import api.parser.DeviceInfo;
import api.parser.StringUtils;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.AppUtils;

import com.androidquery.AQuery;

import holders.PostHolders;

import strings.StringDecoder;

public class ImportantPostBinder extends WallPostBase implements WallCellBinder {

    public ImportantPostBinder(Activity activity, StoryListView storyListView, AQuery imageLoader, UserSession session) {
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

        // The body text gets a null typeface, unlike the bold title.
        font = null;
        setFont(holder.mPostTextTextView, font);
        setFontColor(holder.mPostTextTextView, activity.getResources().getColor(R.color.text_normal));
        setFontLinkColor(holder.mPostTextTextView, activity.getResources().getColor(R.color.text_normal));

        setVisibility(holder.mToggleGroupsIcon, View.INVISIBLE);

        bindNewsChannelTag(holder.mCategoryCountryListTextView, story);
        bindUserProfileImage(story, holder.mUserProfileImageView, holder.mUserProfileProImageView, holder.mAutoFillClmsImageView, true, true);
        bindUserName(holder.mUserNameTextView, story, false);
        bindPostTitle(holder.mPostTitleTextView, story.getShortTitle(), story);
        bindPostText(holder.mPostTextTextView, story);
        bindGroupAndLocationTag(holder.mPostContentLayout, story, true);
        bindAwParticipationAndComments(holder.mAwParticipationTextView, story, true, true);
        bindCommentControl(story, holder.mCommentListView,
                false, false, true, true, true, false, 5, false);
        // bind passes false and bindPayloads passes true as the last argument; both write into the
        // attachments container.
        bindAreasTag(holder.mAttachmentsContainer, story, false);
        bindTranslateButton(holder.mPostContentLayout, holder.mPostTextTextView, story, true);
        bindCatActions(holder.mCatActionTextView, story, false);
        bindSeeMoreOption(holder.mSeeMoreOption, story, true);
        bindFacebookShare(holder.mFacebookShareTextView, story);
        // This must run after bindSeeMoreOption because it writes to the same view. For an
        // important, unread story it sets the notice text and makes the view visible; for any
        // other story it sets the view to GONE.
        updateImportantNotice(holder.mSeeMoreOption, story);
        bindAwActions(holder.mAwActionTextView, holder.mAwActionView,
                holder.mAwActionAction1, holder.mAwActionAction2, holder.mAwActionAction3, story);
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

        font = null;
        setFont(holder.mPostTextTextView, font);
        setFontColor(holder.mPostTextTextView, activity.getResources().getColor(R.color.text_normal));
        setFontLinkColor(holder.mPostTextTextView, AppUtils.mainColor);

        bindNewsChannelTag(holder.mCategoryCountryListTextView, story);
        bindUserProfileImage(story, holder.mUserProfileImageView, holder.mUserProfileProImageView, holder.mAutoFillClmsImageView, true, false);
        // Only this binder forwards visualRefresh to bindUserName; all the others pass false.
        bindUserName(holder.mUserNameTextView, story, visualRefresh);
        bindDetailText(holder.mPostTitleTextView, story.getTitle(), story);
        bindDetailText(holder.mPostTextTextView, story.getText(), story);
        bindGroupAndLocationTag(holder.mPostContentLayout, story, false);
        bindAwParticipationAndComments(holder.mAwParticipationTextView, story, true, false);
        bindCommentControl(story, holder.mCommentListView,
                false, false, true, true, true, true, 5, visualRefresh);
        bindAreasTag(holder.mAttachmentsContainer, story, true);
        bindTranslateButton(holder.mPostContentLayout, holder.mPostTextTextView, story, false);
        bindPostTextVideoPlayer(holder.mPostTextTextView, story);
        bindSeeMoreOption(holder.mSeeMoreOption, story, false);
        bindFacebookShare(holder.mFacebookShareTextView, story);
        bindVideoIconVisibility(holder.mCommentListView, holder.mAttachmentsContainer, story);
        // mSeeMoreOption doubles as the important label here, so this call must follow
        // bindSeeMoreOption, whose visibility it overrides.
        updateImportantBadges(holder.mSeeMoreOption, holder.mImportantAction, story);
        bindCatActionsSeeMore(holder.mCatActionCheckbox, story);

    }

    /**
     * Hides both views and removes the click listener first, so a recycled holder keeps no badge
     * or live button from an earlier story. Non-important stories stop there. A read story gets a
     * full-width action tinted with info_survey and no listener. An unread story shows the label
     * tinted with the main color, plus a wrap-content button padded 15 dp across and 5 dp down
     * that calls onImportantClicked.
     */
    private void updateImportantBadges(TextView importantLabel, TextView importantAction, Story story) {

        importantLabel.setVisibility(View.GONE);
        importantAction.setVisibility(View.GONE);
        importantAction.setOnClickListener(null);

        if (story.isImportant()) {
            importantAction.setVisibility(View.VISIBLE);

            if (story.isImportantRead()) {
                importantAction.setText(StringUtils.translate(StringDecoder.decode(-406958200262077L)));
                Drawable drawable = activity.getResources().getDrawable(R.drawable.background_layout);
                drawable.setColorFilter(activity.getResources().getColor(R.color.info_survey), PorterDuff.Mode.SRC_ATOP);
                importantAction.setBackground(drawable);
                importantAction.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.wall_icon_important_post), null, null, null);
                // The width is written straight into the existing layout params. The other branch
                // sets it back to WRAP_CONTENT, so each branch restores its own width.
                importantAction.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                importantLabel.setText(StringUtils.translate(StringDecoder.decode(-407035509673405L)));
                importantLabel.setVisibility(View.VISIBLE);
                importantLabel.getBackground().setColorFilter(AppUtils.mainColor, PorterDuff.Mode.SRC_ATOP);
                importantLabel.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.wall_icon_important_post), null, null, null);
                importantAction.setText(StringUtils.translate(StringDecoder.decode(-407151473790397L)));
                Drawable drawable = activity.getResources().getDrawable(R.drawable.background_button);
                drawable.setColorFilter(AppUtils.mainColor, PorterDuff.Mode.SRC_ATOP);
                importantAction.setBackground(drawable);
                importantAction.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.wall_icon_important_post), null, null, null);
                importantAction.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                importantAction.setPadding(DeviceInfo.dpToPx(15), DeviceInfo.dpToPx(5), DeviceInfo.dpToPx(15), DeviceInfo.dpToPx(5));
                importantAction.setOnClickListener(v -> onImportantClicked(v));
            }
        }

    }

    /**
     * Shows a three-part notice only for a story that is important and not yet read. Any other
     * story gets the view set to GONE, which also hides a notice left by an earlier bind on a
     * recycled holder.
     */
    private void updateImportantNotice(TextView importantNotice, Story story) {

        if (story.isImportant() && !story.isImportantRead()) {

            String text1 = StringUtils.translate(StringDecoder.decode(-407220193267133L)).toUpperCase();
            String text2 = StringDecoder.decode(-407263142940093L);
            String text3 = StringUtils.translate(StringDecoder.decode(-407271732874685L));

            // text2 is decoded but not translated, and sits between the upper-cased first part and
            // the translated third part.
            String text = text1 + text2 + text3;

            SpannableString spannableString = new SpannableString(text);
            // Both spans start at the length of a separately translated string and run to the end
            // of the notice. If that string has 9 characters and the notice has 30, characters 9
            // to 29 get normal weight and 80 percent size, while the first 9 keep the view's
            // style. The start must not exceed the notice length, or setSpan throws.
            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), StringUtils.translate(StringDecoder.decode(-407374812089789L)).length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), StringUtils.translate(StringDecoder.decode(-407417761762749L)).length(), spannableString.length(), 0);

            importantNotice.setText(spannableString);
            importantNotice.setVisibility(View.VISIBLE);
            importantNotice.getBackground().setColorFilter(AppUtils.mainColor, PorterDuff.Mode.SRC_ATOP);
            importantNotice.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.wall_icon_important_post), null, null, null);
        } else {
            importantNotice.setVisibility(View.GONE);
        }

    }

    // Only list views that handle post actions react to the "mark as read" button.
    private void onImportantClicked(View view) {
        // The clicked view is not used, and onDismiss is called without the story.
        if (listView instanceof PostActionListener) {
            ((PostActionListener) listView).onDismiss();
        }
    }

}
