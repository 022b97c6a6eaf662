package app.wall.binder;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.Story;

import java.util.ArrayList;

import api.parser.DateUtils;
import app.attachments.StoryListView;
import app.brinonex.PostActionListener;
import app.model3.UserSession;
import video.VideoPlayerView;

/**
 * What the wall cell binders share: the screen, the list that hosts the cells (it resolves areas
 * and categories and hears the taps), the image loader and the signed-in user, and the steps that
 * fill the parts of a post cell (header, author, texts, tags, counters, actions, attachments).
 */
public abstract class WallPostBase {

    /** Lines of the body shown in a list cell before "see more". */
    private static final int COMPACT_LINES = 6;

    /** Request code of the composer a list cell's comment action asks for (see onStoryPositionChanged). */
    private static final int REQUEST_COMMENT = 104;

    protected final Activity activity;
    protected final StoryListView listView;
    protected final AQuery imageLoader;
    protected final UserSession session;

    protected WallPostBase(Activity activity, StoryListView listView, AQuery imageLoader, UserSession session) {
        this.activity = activity;
        this.listView = listView;
        this.imageLoader = imageLoader;
        this.session = session;
    }

    // ---------- Styles ----------

    /** Empties the content area that the previous post of a recycled cell filled. */
    protected void resetState(LinearLayout contentLayout) {
        contentLayout.removeAllViews();
        contentLayout.setVisibility(View.VISIBLE);
    }

    protected void setMainLayoutBackgroundResource(View layout, int resource) {
        layout.setBackgroundResource(resource);
    }

    /** Sets the typeface; null gives the default one. */
    protected void setFont(TextView textView, Typeface typeface) {
        textView.setTypeface(typeface);
    }

    protected void setFontColor(TextView textView, int color) {
        textView.setTextColor(color);
    }

    protected void setFontLinkColor(TextView textView, int color) {
        textView.setLinkTextColor(color);
    }

    protected void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    protected void applyMaxLines(TextView textView, int lines) {
        textView.setMaxLines(lines);
    }

    // ---------- Header ----------

    /** Shows the post's category (its channel) or hides the view when it has none. */
    protected void bindNewsChannelTag(TextView textView, Story story) {
        Category category = findCategory(story);
        showText(textView, category != null ? category.getName() : null);
    }

    /** Shows the header of a post; it is hidden for hidden posts. */
    protected void bindHeader(ViewGroup headerLayout, Story story) {
        headerLayout.setVisibility(story.isHidden() ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads the author's picture. The badge marks posts of an administrator (when showBadge), the
     * second icon posts sent in someone else's name. When clickable, a tap opens the author's
     * profile.
     */
    protected void bindUserProfileImage(Story story, ImageView avatar, ImageView badge, ImageView sentFor,
                                        boolean showBadge, boolean clickable) {
        if (!TextUtils.isEmpty(story.getUserImage())) {
            imageLoader.id(avatar).image(story.getUserImage(), true, true);
        } else {
            avatar.setImageDrawable(null);
        }
        badge.setVisibility(showBadge && story.isAdmin() ? View.VISIBLE : View.GONE);
        if (sentFor != null) {
            boolean onBehalf = !TextUtils.isEmpty(story.getUserSendId())
                    && !story.getUserSendId().equals(story.getUserId());
            sentFor.setVisibility(onBehalf ? View.VISIBLE : View.GONE);
        }
        avatar.setOnClickListener(clickable ? v -> openAuthor(story) : null);
        avatar.setClickable(clickable);
    }

    /**
     * Shows the author's name, and with withDate the date of the post after it. A tap opens the
     * author's profile.
     */
    protected void bindUserName(TextView textView, Story story, boolean withDate) {
        String name = story.getUserName();
        if (withDate && !TextUtils.isEmpty(story.getDateUtc())) {
            name = name + " · " + DateUtils.formatDate(story.getDateUtc(), DateUtils.DISPLAY_TIME);
        }
        showText(textView, name);
        textView.setOnClickListener(v -> openAuthor(story));
    }

    /** Fills the author's name, picture and badge of the detailed cell. */
    protected void bindAuthor(Story story, TextView name, ImageView avatar, ImageView badge,
                              boolean showBadge, boolean clickable) {
        bindUserProfileImage(story, avatar, badge, null, showBadge, clickable);
        bindUserName(name, story, false);
    }

    /** Shows the date of the post; withTime adds its time. */
    protected void bindDate(TextView textView, Story story, boolean withTime) {
        String date = story.getDateUtc();
        if (!TextUtils.isEmpty(date)) {
            date = DateUtils.formatDate(date, DateUtils.DISPLAY_TIME);
        }
        showText(textView, date);
    }

    /** Shows the category of the post, with its area when withArea is set. */
    protected void bindCategory(TextView textView, Story story, boolean withArea, boolean compact) {
        Category category = findCategory(story);
        String text = category != null ? category.getName() : null;
        if (withArea) {
            CompanyArea area = listView != null ? listView.findCompanyArea(String.valueOf(story.getGroupId())) : null;
            if (area != null && !TextUtils.isEmpty(area.getName())) {
                text = TextUtils.isEmpty(text) ? area.getName() : area.getName() + " · " + text;
            }
        }
        showText(textView, text);
        textView.setSingleLine(compact);
    }

    // ---------- Texts ----------

    /**
     * Shows the short title of a list cell, or hides the view when there is none. A tap goes to
     * the row, which opens the post.
     */
    protected void bindPostTitle(TextView textView, String title, Story story) {
        showText(textView, title);
        passTapsToRow(textView);
    }

    /** Shows the body of a list cell, cut to a few lines; a tap goes to the row (the post opens). */
    protected void bindPostText(TextView textView, Story story) {
        showText(textView, story.getText());
        textView.setMaxLines(COMPACT_LINES);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        passTapsToRow(textView);
    }

    /** Shows a whole text of the detailed cell, with its links usable. */
    protected void bindDetailText(TextView textView, String text, Story story) {
        showText(textView, text);
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setEllipsize(null);
        if (!TextUtils.isEmpty(text)) {
            Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        }
    }

    /** In the detailed cell, a tap on the body opens the post's video when it has one. */
    protected void bindPostTextVideoPlayer(TextView textView, Story story) {
        if (!TextUtils.isEmpty(story.getVideo().getUrl()) && listView instanceof PostActionListener) {
            textView.setOnClickListener(v -> ((PostActionListener) listView).onTitleClicked());
        }
    }

    /** Shows who has seen the post, when it reports views: its reactions and comments. */
    protected void bindViewers(TextView textView, Story story) {
        bindAwParticipationAndComments(textView, story, true, false);
    }

    // ---------- Tags and content ----------

    /** Adds the event's place to the content, when the post has one. */
    protected void bindGroupAndLocationTag(LinearLayout contentLayout, Story story, boolean compact) {
        LocationEvent location = story.getEventLocation();
        if (location != null && !location.isEmpty() && !TextUtils.isEmpty(location.getTitle())) {
            TextView place = new TextView(activity);
            place.setText(location.getTitle());
            place.setSingleLine(compact);
            contentLayout.addView(place);
        }
    }

    /** Adds the area the post was published in. */
    protected void bindAreasTag(LinearLayout layout, Story story, boolean detailed) {
        layout.removeAllViews();
        CompanyArea area = listView != null ? listView.findCompanyArea(String.valueOf(story.getGroupId())) : null;
        if (area != null && !TextUtils.isEmpty(area.getName())) {
            TextView tag = new TextView(activity);
            tag.setText(area.getName());
            if (detailed && !TextUtils.isEmpty(area.getDescription())) {
                tag.append("\n" + area.getDescription());
            }
            layout.addView(tag);
        }
    }

    /**
     * The "read more" of a body (StoryBinder names this step bindReadMore; the code holds no
     * translation service): in a list cell (compact) whose body is cut at COMPACT_LINES, a control
     * is added to the content that shows the whole body in place. The detailed cell shows the
     * whole body already and gets none.
     */
    protected void bindTranslateButton(LinearLayout contentLayout, TextView textView, Story story, boolean compact) {
        textView.setTag(story.getId());
        if (!compact || TextUtils.isEmpty(story.getText())) {
            return;
        }
        textView.post(() -> {
            // The row may have been recycled for another post before the layout pass.
            if (!story.getId().equals(textView.getTag()) || textView.getLayout() == null) {
                return;
            }
            int lines = textView.getLayout().getLineCount();
            if (lines > 0 && textView.getLayout().getEllipsisCount(lines - 1) > 0) {
                TextView readMore = action("\u2026", null);
                readMore.setOnClickListener(v -> {
                    textView.setMaxLines(Integer.MAX_VALUE);
                    textView.setEllipsize(null);
                    contentLayout.removeView(readMore);
                });
                contentLayout.addView(readMore);
            }
        });
    }

    /** Shows the counters of reactions (when showReactions) and comments. */
    protected void bindAwParticipationAndComments(TextView textView, Story story, boolean showReactions, boolean compact) {
        StringBuilder text = new StringBuilder();
        if (showReactions && story.getNumberReactions() > 0) {
            text.append(story.getNumberReactions()).append(" \u2665");
        }
        if (story.getNumberComments() > 0) {
            if (text.length() > 0) {
                text.append(compact ? "  " : "\n");
            }
            text.append(story.getNumberComments()).append(" \u270E");
        }
        showText(textView, text.toString());
    }

    /**
     * Fills the action row of a post, as the flags allow: the attendance of an event (eventActions),
     * react (unless hideReactions) and comment (canComment) with their counts, share (canShare, in
     * the way of the post's categoryType) and save as favourite (canSave). In the detailed cell
     * the comment action goes to the comments below the post; in a list cell it asks for the
     * composer. compact (the detailed cell under a filter) and hidden posts show no actions.
     */
    protected void bindCommentControl(Story story, LinearLayout layout, boolean eventActions, boolean hideReactions,
                                      boolean canComment, boolean canShare, boolean canSave, boolean detailed,
                                      int categoryType, boolean compact) {
        layout.removeAllViews();
        if (compact || story.isHidden() || listView == null) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        if (eventActions && story.isEvent() && story.getCancelled() == 0) {
            TextView attend = action("\u2713", v -> listView.onStoryChanged(story.getConfirmed() == 1, story));
            attend.setSelected(story.getConfirmed() == 1);
            layout.addView(attend);
        }
        if (!hideReactions) {
            TextView react = action("\u2665 " + story.getNumberReactions(), v -> listView.onStoryOpened(story));
            react.setSelected(story.getReacted() > 0);
            layout.addView(react);
        }
        if (canComment) {
            TextView comment = action("\u270E " + story.getNumberComments(), v -> openComments(story, detailed));
            comment.setSelected(story.getCommented() > 0);
            layout.addView(comment);
        }
        if (canShare) {
            layout.addView(action("\u21AA", v -> listView.onStoryClicked(categoryType, story, v)));
        }
        if (canSave) {
            layout.addView(action(story.isFavourite() ? "\u2605" : "\u2606", v -> listView.onStoryDeleted(story)));
        }
    }

    /** Shows the reactions of the detailed cell. */
    protected void bindReactions(LinearLayout layout, Story story) {
        layout.removeAllViews();
        if (story.getNumberReactions() > 0) {
            TextView reactions = new TextView(activity);
            reactions.setText(String.valueOf(story.getNumberReactions()));
            layout.addView(reactions);
        }
        layout.setVisibility(layout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /** Shows the reaction and comment counters of a list cell, with their icons. */
    protected void bindStats(LinearLayout layout, ImageView likesIcon, TextView likesText,
                             ImageView commentsIcon, TextView commentsText, Story story) {
        likesText.setText(String.valueOf(story.getNumberReactions()));
        commentsText.setText(String.valueOf(story.getNumberComments()));
        likesIcon.setSelected(story.getReacted() > 0);
        commentsIcon.setSelected(story.getCommented() > 0);
        // A tap on the counters goes to the row, which opens the post.
        passTapsToRow(layout);
    }

    /** Shows the footer of the detailed cell: when the post was reviewed, and by whom. */
    protected void bindFooter(LinearLayout layout, Story story) {
        layout.removeAllViews();
        if (story.isReviewed() && !TextUtils.isEmpty(story.getReviewedMsg())) {
            TextView reviewed = new TextView(activity);
            reviewed.setText(story.getReviewedMsg());
            layout.addView(reviewed);
        }
    }

    /** Shows the validation action of posts that need a manual validation; a tap reviews the post. */
    protected void bindCatActions(TextView textView, Story story, boolean detailed) {
        textView.setVisibility(story.isManualValidation() ? View.VISIBLE : View.GONE);
        if (listView instanceof PostActionListener) {
            textView.setOnClickListener(v -> ((PostActionListener) listView).onValidateStory(story));
        } else {
            passTapsToRow(textView);
        }
    }

    /** In the detailed cell, the check shows whether a post that needs validation is valid. */
    protected void bindCatActionsSeeMore(CompoundButton checkBox, Story story) {
        checkBox.setVisibility(story.isManualValidation() ? View.VISIBLE : View.GONE);
        checkBox.setChecked(story.isValid());
        checkBox.setEnabled(false);
    }

    /**
     * In a list cell (compact), the view is part of the row, whose tap opens the post; in the
     * detailed cell it is hidden. A binder that passes the row itself (its touch area) leaves the
     * row as it is: shown, with the tap the adapter gave it.
     */
    protected void bindSeeMoreOption(View view, Story story, boolean compact) {
        if (view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            return;
        }
        view.setVisibility(compact ? View.VISIBLE : View.GONE);
        passTapsToRow(view);
    }

    /** Offers to share posts that have a public link, in the way of their category. */
    protected void bindFacebookShare(TextView textView, Story story) {
        boolean shareable = story.isPublic() && !TextUtils.isEmpty(story.getShareUrl()) && listView != null;
        showText(textView, shareable ? story.getShareUrl() : null);
        textView.setOnClickListener(shareable ? v -> listView.onStoryClicked(story.getCategoryType(), story, v) : null);
    }

    /**
     * The row of further actions of a list cell: the label shows the review note of a reviewed
     * post; the first action opens the post's menu (silence, block, report), the second searches
     * the post's hashtag and the third opens the post's link. Actions without a target are hidden.
     */
    protected void bindAwActions(TextView label, LinearLayout layout, TextView action1, TextView action2,
                                 TextView action3, Story story) {
        if (listView == null) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        showText(label, story.isReviewed() ? story.getReviewedMsg() : null);
        action1.setText("\u22EE");
        action1.setVisibility(View.VISIBLE);
        action1.setOnClickListener(v -> listView.onStoryMenuClicked(story, v));
        String hashtag = story.getHashtag();
        showText(action2, hashtag);
        action2.setOnClickListener(TextUtils.isEmpty(hashtag) ? null : v -> listView.onQueryChanged(hashtag));
        boolean linked = !TextUtils.isEmpty(story.getUrl()) && listView instanceof PostActionListener;
        showText(action3, linked ? story.getUrl() : null);
        action3.setOnClickListener(linked ? v -> ((PostActionListener) listView).onLinkClicked(story.getUrl()) : null);
    }

    /**
     * Adds the post's images and document to the container, in place of what a previous post
     * left there; the video that bindVideoLayout placed for this post stays.
     */
    protected void bindAttachments(LinearLayout container, Story story) {
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (!(child instanceof VideoPlayerView) || !story.getId().equals(child.getTag())) {
                container.removeViewAt(i);
            }
        }
        ArrayList<String> images = story.getImages();
        if (images != null) {
            for (String image : images) {
                ImageView view = new ImageView(activity);
                view.setAdjustViewBounds(true);
                imageLoader.id(view).image(image, true, true);
                container.addView(view, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        if (!TextUtils.isEmpty(story.getDocumentUrl()) && listView instanceof PostActionListener) {
            container.addView(action(story.getDocumentUrl(),
                    v -> ((PostActionListener) listView).onLinkClicked(story.getDocumentUrl())));
        }
    }

    /**
     * Puts the post's video in the container, in place of what a previous post left there: its
     * place with a play button, which the list plays by itself as it scrolls into view (see
     * AutoplayRecyclerView); a tap opens the video.
     */
    protected void bindVideoLayout(LinearLayout container, Story story) {
        container.removeAllViews();
        if (!TextUtils.isEmpty(story.getVideo().getUrl())) {
            VideoPlayerView videoView = new VideoPlayerView(activity);
            videoView.setTag(story.getId());
            videoView.setSize(story.getVideo().getWidth(), story.getVideo().getHeight());
            videoView.setVideoUrl(story.getVideo().getUrl());
            videoView.prepare();
            videoView.setActiveDownload(true);
            if (listView instanceof PostActionListener) {
                videoView.setPlayerListener(() -> ((PostActionListener) listView).onTitleClicked());
            }
            container.addView(videoView);
        }
    }

    /** Shows the attachments only when there is something in them. */
    protected void bindVideoIconVisibility(LinearLayout comments, LinearLayout attachments, Story story) {
        attachments.setVisibility(attachments.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /** The event part of the detailed cell opens the post's menu when tapped. */
    protected void setupStoryClicks(LinearLayout actions, LinearLayout event, Story story) {
        if (listView != null) {
            event.setOnClickListener(v -> listView.onStoryMenuClicked(story, v));
        }
    }

    /** A hidden post is shown faded, without its "see more". */
    protected void bindHideOption(LinearLayout mainLayout, View seeMore, boolean hidden) {
        mainLayout.setAlpha(hidden ? 0.5f : 1f);
        if (hidden && !(seeMore.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            seeMore.setVisibility(View.GONE);
        }
    }

    /**
     * Whether the user may manage the members of an event in this area: administrators of the
     * area, or of a category open to everyone who may publish.
     */
    protected boolean canManageMembers(CompanyArea area, Category category) {
        if (area == null) {
            return false;
        }
        return area.isAdmin() || (category != null && category.isCreateEnabled() && category.isInteractiveEnabled());
    }

    // ---------- Helpers ----------

    private Category findCategory(Story story) {
        return listView != null ? listView.findCategory(story.getCategoryId(), story.getCategoryType()) : null;
    }

    /** Opens the profile of the post's author (the list's host decides whether it may). */
    private void openAuthor(Story story) {
        if (listView != null) {
            listView.showDialog(story.getUserId(), story.getUserName(), "");
        }
    }

    /**
     * The comment action: the detailed cell goes to the comments below the post; a list cell
     * asks its host for the comment composer of the post.
     */
    private void openComments(Story story, boolean detailed) {
        if (detailed && listView instanceof PostActionListener) {
            ((PostActionListener) listView).openComments();
        } else {
            listView.onStoryPositionChanged(story, REQUEST_COMMENT);
        }
    }

    /** A view without its own tap: the tap reaches the row, whose listener opens the post. */
    private static void passTapsToRow(View view) {
        view.setOnClickListener(null);
        view.setClickable(false);
    }

    private TextView action(String text, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }

    private static void showText(TextView textView, CharSequence text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
