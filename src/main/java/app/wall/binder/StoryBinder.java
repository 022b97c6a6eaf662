package app.wall.binder;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.parser.StringUtils;
import app.attachments.StoryListView;
import app.model3.UserSession;
import app.brinonex.PostActionListener;
import app.brinonex.StoryViewHolder;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.add_member.AddMemberViewer;
import com.valtevel.woworker.customviews.button_happy.ButtonView;
import com.valtevel.woworker.utils.AppUtils;
import coworkers.CoworkerSearchListener;
import strings.StringDecoder;
import eventviews.DatesView;
import eventviews.LocationView;
import hashtag.HashtagView;
import app.maps.MapMarkerView;
import holders.PostHolders;

/**
 * Binder for Story/Location/Event wall cells (view type 5) - complex types.
 *
 * <p>Extends {@link WallPostBase} to inherit standard wall post functionality
 * and implements {@link CoworkerSearchListener} to handle coworker selection events.</p>
 *
 * <p>Responsibilities:</p>
 * <ul>
 *   <li>Display event/location cell with background styling and invitations</li>
 *   <li>Show invitations with {@link AddMemberViewer}</li>
 *   <li>Display event location (map or plain text)</li>
 *   <li>Show concurrent dates</li>
 *   <li>Display hashtag associated with the event</li>
 *   <li>Show a button for the event managers</li>
 * </ul>
 *
 * @see WallPostBase
 */
public class StoryBinder extends WallPostBase implements WallCellBinder, CoworkerSearchListener {

    // ========== Public Constructor ==========

    public StoryBinder(
            Activity activity,
            StoryListView listView,
            com.androidquery.AQuery imageLoader,
            UserSession session
    ) {
        // The base class holds activity, listView, imageLoader and session, which every helper
        // below uses.
        super(activity, listView, imageLoader, session);
    }

    // ========== CoworkerSearchListener Implementation ==========

    /**
     * Method triggered when a coworker is removed from the selection.
     * Story binder does not use this functionality.
     *
     * @param coworker Removed coworker
     */
    @Override
    public void onCoworkerRemoved(Coworker coworker) {
        // Story binder does not use this functionality
    }

    /**
     * Method triggered when a coworker is selected from the search.
     *
     * @param coworker Selected coworker
     */
    @Override
    public void onCoworkerClicked(Coworker coworker) {
        // Propagate event to listView if it implements PostActionListener
        if (listView instanceof PostActionListener) {
            ((PostActionListener) listView).onCoworkerSelected(coworker);
        }
    }

    /**
     * Method triggered when empty action one is clicked.
     * Story binder does not use this functionality.
     */
    @Override
    public void onEmptyActionOne() {
        // Story binder does not use this functionality
    }

    /**
     * Method triggered when empty action two is clicked.
     * Story binder does not use this functionality.
     */
    @Override
    public void onEmptyActionTwo() {
        // Story binder does not use this functionality
    }

    /**
     * Method triggered when empty action three is clicked.
     * Story binder does not use this functionality.
     */
    @Override
    public void onEmptyActionThree() {
        // Story binder does not use this functionality
    }

    // ========== Listener callbacks ==========

    /**
     * Handles comments clicked event, propagating to listView if it implements PostActionListener.
     */
    @Override
    public void onCommentsClicked() {
        // Does nothing when listView is not a PostActionListener.
        if (listView instanceof PostActionListener) {
            ((PostActionListener) listView).openComments();
        }
    }

    /**
     * Handles the event button click, propagating to listView if it implements PostActionListener.
     * @param v The view that was clicked
     */
    private void onEventButtonClicked(View v) {
        // Same guard as onCommentsClicked, so the event button is inert for other list views.
        if (listView instanceof PostActionListener) {
            ((PostActionListener) listView).onEventButton();
        }
    }

    // ========== Event Handlers ==========

    /**
     * Bind method for applying styles to TextView.
     * Sets the default typeface and applies the specified colors.
     *
     * @param tv    The TextView to style
     * @param bd    The text color to apply
     * @param bd2   The second color to apply
     */
    private void styleTextColors(TextView tv, int bd, int bd2) {
        // The first color goes to applyTextColor, the second to applyLinkColor. bind passes
        // text_normal for both, while bindPayloads passes mainColor as the second.
        setFont(tv, null);
        setFontColor(tv, bd);
        setFontLinkColor(tv, bd2);
    }

    /**
     * Bind method for applying styles to TextView.
     * Sets the bold typeface and applies the main color.
     *
     * @param tv The TextView to style
     */
    private void styleBoldTitle(TextView tv) {
        setFont(tv, Typeface.DEFAULT_BOLD);
        setFontColor(tv, AppUtils.mainColor);
    }

    /**
     * Adds date information to the layout with concurrent dates support.
     *
     * @param layout The layout to add date information to
     * @param story  The story containing date information
     */
    private void addDates(LinearLayout layout, Story story) {
        layout.setVisibility(View.VISIBLE);
        // Clearing first keeps a recycled holder from stacking date views. addLocation appends to
        // this same layout afterwards, so it must run after this method.
        layout.removeAllViews();

        DatesView datesView = new DatesView(activity);
        datesView.setDate(story);
        layout.addView(datesView);

        if (story.getConcurrentDates().size() > 0) {
            // Unlike the click handlers, this cast is unguarded: listView must implement
            // PostActionListener when concurrent dates exist. getConcurrentDates must not return
            // null.
            View showView = datesView.createConcurrentDatesView(
                    activity,
                    story,
                    (PostActionListener) listView
            );
            layout.addView(showView);
        }
    }
    
    /**
     * Adds hashtag information to the layout.
     *
     * @param layout The layout to add hashtag information to
     * @param story  The story containing hashtag information
     */
    private void addHashtag(LinearLayout layout, Story story) {
        if (story.getHashtag() != null) {
            // Adds nothing when there is no hashtag. The unguarded casts require listView to be a
            // PostActionListener.
            HashtagView hashtagView = new HashtagView(activity,
                    ((PostActionListener) listView).getHashtagConfig());
            hashtagView.setHashtag(story.getHashtag());
            hashtagView.setIHashtagEvent((PostActionListener) listView);
            layout.addView(hashtagView);
        }
    }

    /**
     * Adds member invitation functionality to the layout.
     *
     * @param layout The layout to add invitation functionality to
     * @param story  The story containing invitation information
     */
    private void addInvitations(LinearLayout layout, Story story) {
        // The layout is always cleared; informative events then skip invitations entirely.
        layout.removeAllViews();
        if (!story.isEventInformative()) {
            // Get the group and category for permission checking
            CompanyArea companyArea =
                    listView.findCompanyArea(String.valueOf(story.getGroupId()));
            Category category = listView.findCategory(
                    story.getCategoryId(),
                    story.getCategoryType()
            );

            // Clearing eventLayout here lets the button and hashtag appended afterwards start from
            // an empty layout.
            layout.removeAllViews();

            // Create member viewer
            AddMemberViewer membersViewer = new AddMemberViewer(activity);
            // Registers this binder to receive coworker callbacks from the viewer.
            membersViewer.setChangeStatus(this);
            membersViewer.setTotals(
                    story.getTotalInvitations(),
                    story.getTotalRejected(),
                    story.getTotalConfirmations()
            );
            membersViewer.setMembers(story.getInvitations(),
                    1);
            membersViewer.setDefaultTextCounter(
                    StringDecoder.decode(-404381219884477L)
            );

            // Add button only if user has permissions to manage members
            if (canManageMembers(companyArea,
                    category)) {
                // The add button needs all of these: either an own event with canJoin 0 or
                // canInvite 1; not cancelled; not past the confirmation limit date; and an area
                // holding a category of type 11. companyArea must be non-null at this point.
                if (
                    ((story.getEventIsOwn(session) && story.getCanJoin() == 0) ||
                            story.getCanInvite() == 1)
                            && story.getCancelled() == 0
                            && !story.isAfterEventConfirmationLimitDate()
                            && companyArea.findCategoryByType(11) != null) {
                    membersViewer.showAddButton();
                }
            }

            // Show the "more" link when not all invitations are listed
            if (
                    story.getTotalInvitations() != 0 &&
                     story.getTotalInvitations() > story.getInvitations().size()) {
                // Shown only when the total exceeds the listed count. For example, 12 invitations
                // with 5 listed shows the link; a total of 0 never does.
                membersViewer.showMoreLink();
            }

            layout.addView(membersViewer);
        }
    }

    /**
     * Adds event location information to the layout.
     * Shows a map if coordinates are available, otherwise shows text location.
     *
     * @param layout The layout to add location information to
     * @param story  The story containing location information
     */
    private void addLocation(LinearLayout layout, Story story) {
        // Insert location field if exists
        LocationEvent location = story.getEventLocation();
        if (location != null && !location.isEmpty()) {
            // A map is shown only when both coordinates are present; otherwise the plain text
            // location is used.
            if (! (TextUtils.isEmpty(location.getLatitude())
                    || TextUtils.isEmpty(location.getLongitude()))) {
                // Show map if coordinates are available
                MapMarkerView marker = new MapMarkerView(
                        activity,
                        0,
                        location.getTitle(),
                        location.getLatitude(),
                        location.getLongitude()
                );
                layout.addView(marker);
            } else { // Show text location
                LocationView locationView = new LocationView(activity);
                locationView.setText(location.getTitle());
                locationView.setIcon(R.drawable.wallcell_icon_event_location);
                layout.addView(locationView);
            }
        } else {
            // No location: show the default location text
            LocationView locationView = new LocationView(activity);
            // A null or empty location falls back to the localized default text with the same
            // icon.
            locationView.setText(
                    StringUtils.translate(
                            StringDecoder.decode(-404226601061821L)
                    )
            );
            locationView.setIcon(R.drawable.wallcell_icon_event_location);
            layout.addView(locationView);
        }
    }

    /**
     * Adds a button for the event managers to the layout.
     * Only shows for managers of the event.
     *
     * @param layout The layout to add the button to
     * @param story  The story containing the event managers
     */
    private void addEventButton(LinearLayout layout, Story story) {
        // The button appears only when the session user's id is among the event managers.
        if (
                !story.getEventManagers().isEmpty() &&
                story.getEventManagers().contains(session.getId())
        ) {
            ButtonView eventButton = new ButtonView(activity);
            eventButton.setColorButton(AppUtils.mainColor);
            eventButton.setText(
                    StringUtils.translate(
                            StringDecoder.decode(-404278140669373L)
                    )
            );
            layout.addView(eventButton);
            eventButton.setGravity(Gravity.CENTER_HORIZONTAL);
            // This centers every child of eventLayout, not only the button.
            layout.setGravity(Gravity.CENTER_HORIZONTAL);

            eventButton.setOnButtonClickListener(v -> onEventButtonClicked(v));
        }
    }

    // ========== WallCellBinder Implementation ==========

    /**
     * Bind all story data to the view holder.
     *
     * @param post   The story item to render
     * @param holder The ViewHolder PostHolder
     */
    @Override
    public void bind(Object post, RecyclerView.ViewHolder holder) {
        // bind expects a PostHolders.PostHolder, whereas bindPayloads expects a StoryViewHolder; a
        // mismatched holder throws ClassCastException.
        Story story = (Story) post;
        PostHolders.PostHolder vh = (PostHolders.PostHolder) holder;

        resetState(vh.contentLayout);

        setMainLayoutBackgroundResource(vh.cellLayout, R.drawable.background_layout_white);
        styleBoldTitle(vh.titleText);
        styleTextColors(vh.bodyText,
                activity.getResources().getColor(R.color.text_normal),
                activity.getResources().getColor(R.color.text_normal));
        applyMaxLines(vh.previewText, 4);
        bindHeader(vh.headerLayout, story);
        bindAuthor(story, vh.authorName, vh.authorImage, vh.authorBadge, true, true);
        bindDate(vh.dateText, story, false);
        bindPostTitle(vh.titleText, story.getShortTitle(), story);
        bindPostText(vh.bodyText, story);
        bindGroupAndLocationTag(vh.contentLayout, story, true);
        bindCategory(vh.categoryText, story, false, true);
        bindCommentControl(story, vh.actionsLayout, true, false, true, true, true, false, 10,
                false);
        bindTranslateButton(vh.contentLayout, vh.bodyText, story, true);
        bindAreasTag(vh.extrasLayout, story, true);
        bindSeeMoreOption(vh.touchArea, story, true);
        bindReactions(vh.reactionsLayout, story);
        bindStats(vh.statsLayout, vh.likesIcon, vh.likesText, vh.commentsIcon, vh.commentsText, story);
        // The footer is left empty here; only bindPayloads fills it through bindFooter.
        vh.footerLayout.removeAllViews();

        bindHideOption(
                vh.cellLayout, vh.touchArea,
                story.isHidden()
        );
    }

    /**
     * Binds the story to the detailed story view holder.
     *
     * @param post   The Story data model
     * @param holder The ViewHolder, cast to StoryViewHolder
     */
    @Override
    public void bindPayloads(Object post, RecyclerView.ViewHolder holder, boolean medialess) {
        // Despite its name, this is a full detailed bind; the flag is only forwarded to
        // bindActions.
        Story story = (Story) post;
        StoryViewHolder vh = (StoryViewHolder) holder;

        resetState(vh.contentLayout);

        setMainLayoutBackgroundResource(vh.cellLayout, R.drawable.background_layout_white);

        styleBoldTitle(vh.titleText);
        styleTextColors(vh.bodyText, activity.getResources().getColor(R.color.text_normal), AppUtils.mainColor);
        bindHeader(vh.headerLayout, story);
        bindAuthor(story, vh.authorName, vh.authorImage, vh.authorBadge, true, false);
        bindDate(vh.dateText, story, false);
        bindDetailText(vh.titleText, story.getTitle(), story);
        bindDetailText(vh.bodyText, story.getText(), story);
        bindGroupAndLocationTag(vh.contentLayout, story, false);
        bindCategory(vh.categoryText, story, false, false);
        bindCommentControl(story, vh.actionsLayout, true, false, true, true, true, true, 10, medialess);

        bindTranslateButton(vh.contentLayout, vh.bodyText, story, false);
        bindViewers(vh.bodyText, story);
        // addDates clears datesLayout before adding, so the location that follows survives only
        // because it is added afterwards.
        addDates(vh.datesLayout, story);
        bindSeeMoreOption(vh.touchArea, story, false);
        addLocation(vh.datesLayout, story);
        // addInvitations clears eventLayout, so it must come before addEventButton and addHashtag,
        // which append to it.
        addInvitations(vh.eventLayout, story);
        addEventButton(vh.eventLayout, story);
        addHashtag(vh.eventLayout, story);

        bindReactions(vh.reactionsLayout, story);

        // Click wiring runs after eventLayout is fully populated.
        setupStoryClicks(vh.actionsLayout, vh.eventLayout, story);

        bindFooter(vh.footerLayout, story);
    }
}
