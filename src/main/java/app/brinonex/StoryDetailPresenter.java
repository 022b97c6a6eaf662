/*
 * Drives the detail screen of one story and its comment thread: it reads the launch arguments,
 * shows a cached thread or the passed-in story, asks the repository for fresh data, and turns the
 * merged result into list rows for an adapter. Results come back into methods such as
 * showComments, showDetails, showArea, addComment and updateComment, which merge them into the
 * shared thread and call refreshItems to redraw. State shared across calls includes thread, area,
 * the comment order in reversed, confirmedState and the draft switch. restoreState has to run
 * before showProgress, and showProgress before anything that reads getCurrentStory. Menus and the
 * comment bar are built from the permission checks canValidate, isReviewer, isApprover, isOwner
 * and isAreaAdmin, and each of these resolves the category through findCategory2.
 */
package app.brinonex;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Hashtag;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.beans.Vote;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.popup.OptionType;

import api.parser.StringUtils;
import api.parser.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.model3.CommentsPage;
import app.model3.CompanyGroups;
import app.model3.HashtagResponse;
import app.model3.NewsItem;
import app.model3.PostComments;
import app.model3.UserSession;

import app.ui.popups.PopupItem;

import app.data.SecurePrefs;

import chat.ChatHeaderItem;
import chat.ChatListItem;

import links.LinkData;

import upload.LinkVisitResolver;

import strings.StringDecoder;

import autoplay.AutoplayState;

/**
 * Plays two roles. The constructor registers it as the repository's view, and refreshItems passes
 * it as the listener when it creates the adapter, so row taps and menu actions also land here.
 */
public class StoryDetailPresenter
        implements WallView, PostActionListener {
    
    /**
     * The screen this presenter drives; it also supplies the context, activity and lifecycle.
     */
    private final StoryDetailView view;
    /**
     * Created and owned by this presenter. Loads, votes, drafts and stored settings go through it,
     * apart from the link hint counter that showUrlHint keeps in SecurePrefs.
     */
    private final WallPresenter repository;
    /**
     * Created lazily by the first refreshItems call that finds a user session, and null until
     * then. showDetails, onTimeout, setPosition and sendCommentReaction dereference it without a
     * check.
     */
    private BrinoNexAdapter adapter;
    /**
     * The loaded story with its comments and reactions. It is null until showProgress, is replaced
     * whole by showComments, and is changed in place by the comment callbacks.
     */
    private PostComments thread;
    /**
     * Built in initCommentUploader and used by onLinkClicked to resolve a link before it is
     * opened.
     */
    private LinkVisitResolver uploader;
    
    /**
     * Identifies the story in every repository request and keys the saved draft.
     */
    private String storyId;
    /**
     * When true, a failed or empty load in showComments closes the screen after the error is
     * shown.
     */
    private boolean reloadOnEmpty;
    /**
     * Order in which comments are listed and requested. It starts from the stored preference in
     * showProgress, is flipped by getReactionsText, and is forced on by markReactionsOnly.
     */
    private boolean reversed;
    /**
     * pageType and position are passed through unchanged to the feed and page requests. Several
     * methods shadow position with a parameter or a local of the same name.
     */
    private int pageType;
    private int position;
    
    /**
     * One-shot switch for showUrlHint, cleared the first time a post with a link or document is
     * drawn.
     */
    private boolean showLinkHint = true;
    /**
     * One-shot switch for checkEventConfirmationLimit, cleared on the first event post it
     * examines.
     */
    private boolean needsEventCheck = true;
    /**
     * Paging counters for requestMoreReactions: loadCount counts the requests made, and totalCount
     * holds the comment total last reported by showDetails.
     */
    private int loadCount = 0;
    private int totalCount = 0;
    /**
     * Attendance state as a decimal string. "0" or empty means not yet known, and refreshItems
     * then fills it from the post. onStoryChanged picks its dialog from it, and
     * checkEventConfirmationLimit acts only on "0".
     */
    private String confirmedState;
    /**
     * Company area of the story, null until loadArea or showArea resolves it. The permission
     * checks treat null as allowing everything.
     */
    private CompanyArea area;
    /**
     * A non-empty filter hides the comment bar in updateActions and reaches the adapter as a flag.
     * filter and sort also go out with each feed request.
     */
    private String filter;
    private String sort;
    /**
     * While false, dismissKeyboard saves no draft. onStoryPositionChanged clears it and clearDraft
     * sets it again.
     */
    private boolean draftEnabled = true;
    /**
     * Story handed in by the caller, shown when no cached thread exists.
     */
    private Story initialStory;
    
    /**
     * Needs a view that already has a context, since the repository is created from it and is
     * immediately given this presenter as its view.
     */
    public StoryDetailPresenter(StoryDetailView view) {
        this.view = view;
        this.repository = new WallPresenterImpl(view.getContext());
        repository.setView(this);
    }
    
    /**
     * A null bundle keeps the defaults: position -1, pageType 0, confirmedState "0". This must run
     * before showProgress(), which reads these fields.
     */
    @Override
    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            // onOptionSelected writes the story id under this same key, so the bundles it builds
            // carry the id read here.
            storyId = bundle.getString(StringDecoder.decode(-408727726788029L));
            reloadOnEmpty = bundle.getBoolean(StringDecoder.decode(-408792151297469L), false);
            reversed = bundle.getBoolean(StringDecoder.decode(-435017221606845L), false);
            pageType = bundle.getInt(StringDecoder.decode(-435081646116285L), 0);
            // The key read here as position is the one onOptionSelected fills with the event id it
            // receives.
            position = bundle.getInt(StringDecoder.decode(-408890935545277L), -1);
            confirmedState = bundle.getString(StringDecoder.decode(-408942475152829L), String.valueOf(0));
            filter = bundle.getString(StringDecoder.decode(-435236264938941L));
            sort = bundle.getString(StringDecoder.decode(-435283509579197L));
            // Null when the caller passed no story; showProgress then relies on the cache or the
            // network.
            initialStory = (Story) bundle.getSerializable(StringDecoder.decode(-408998309727677L));
        }
    }
    
    @Override
    public void decodeText(String jsonObject) {
        // These defaults are kept when the JSON cannot be parsed. The reads run in order, so a
        // failure on the second field keeps the first field's parsed value and the second field's
        // default.
        String eventId = StringDecoder.decode(-436937071988157L);
        String code = StringDecoder.decode(-436941366955453L);
        try {
            JSONObject json = new JSONObject(jsonObject);
            eventId = json.getString(StringDecoder.decode(-436945661922749L));
            code = json.getString(StringDecoder.decode(-436984316628413L));
        } catch (JSONException e) {
        }
        // An answer vote is sent only for a non-empty code whose event id matches the current
        // event, compared as text. For event 42 the payload must carry "42". A current story must
        // exist here.
        if (!TextUtils.isEmpty(code) && String.valueOf(getCurrentStory().getEventId()).equals(eventId)) {
            repository.requestAnswerVote(eventId, code);
        }
    }
    
    /**
     * Skipped while the composer is open (see onStoryPositionChanged).
     */
    @Override
    public void dismissKeyboard() {
        if (draftEnabled) {
            // Snapshot of the composer (text, mentions and selected reaction), stored under this
            // story's id so clearDraft can put it back.
            Draft draft = new Draft();
            draft.setComment(view.getCommentText());
            draft.setMentions(view.getMentions());
            draft.setReaction(view.getSelectedReaction());
            repository.saveDraft(draft, storyId);
        }
    }
    
    @Override
    public void clearDraft() {
        // Re-enables draft saving, then restores the saved draft, if any, into an emptied
        // composer.
        draftEnabled = true;
        Draft draft = repository.loadDraft(storyId);
        view.resetInput();
        if (draft != null) {
            view.setCommentText(draft.getComment());
            // The cursor goes after the last character of the restored text.
            view.setCursorPosition(draft.getComment().length());
            view.setReaction(draft.getReaction());
            view.setMentions(draft.getMentions());
            // Once the draft is back in the composer, the repository's cached copy for this story
            // is cleared.
            repository.clearCachedStory(storyId);
        }
    }
    
    @Override
    public CompanyArea getCompanyArea() {
        return area;
    }
    
    @Override
    public boolean isReviewer() {
        // Comments count as allowed unless the area or the story's category disables them; a
        // missing area and a category that cannot be found both pass. Example: no area and no
        // category found gives true, while an area with interactive comments off gives false
        // without the category being looked up.
        CompanyArea companyArea = area;
        if (companyArea == null || companyArea.isInteractiveComment()) {
            Category category = findCategory2(
                    getCurrentStory().getCategoryId(),
                    getCurrentStory().getCategoryType()
            );
            if (category == null || category.isCommentsEnabled()) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Same rule as isReviewer, applied to reactions.
     */
    @Override
    public boolean isApprover() {
        CompanyArea companyArea = area;
        if (companyArea == null || companyArea.isInteractiveReaction()) {
            Category category = findCategory2(
                    getCurrentStory().getCategoryId(),
                    getCurrentStory().getCategoryType()
            );
            if (category == null || category.isReactionsEnabled()) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Startup order matters. The stored order is read before any items are built, and the uploader
     * needs the views from initViews. A cached thread is shown at once. If there is none, the
     * story passed in the arguments is shown instead. With neither, thread stays an empty
     * PostComments with no post, and nothing is drawn until showComments.
     */
    @Override
    public void showProgress() {
        // The stored order preference, written by getReactionsText through saveFirstLaunch.
        reversed = repository.isFirstLaunch();
        view.initViews();
        initCommentUploader();
        view.setSessionId(repository.getSessionId());
        view.showProgress();
        // Cached thread for this story, page type and position; null when nothing is cached.
        thread = repository.loadStoryDetail(
                storyId,
                pageType,
                position
        );
        if (thread == null) {
            thread = new PostComments();
            if (initialStory != null) {
                thread.setPost(initialStory);
                loadArea();
                refreshItems(false, true);
            }
        } else {
            loadArea();
            refreshItems(false, true);
        }
        
        // When the initial story is shown but its area did not resolve, the network load is
        // skipped here. showArea also reloads the story once an area arrives.
        if (area != null || initialStory == null) {
            repository.requestUserFeed(
                    storyId,
                    pageType,
                    position,
                    reversed,
                    filter,
                    sort
            );
        }
        
        // Sent on every start, whether or not a thread was cached. showEmpty and showItems send
        // the same request with other arguments.
        repository.requestCommentCreate(
                1,
                null,
                null,
                false,
                storyId,
                filter,
                sort
        );
    }
    
    @Override
    public void onStoryShared(Story story) {
        // Refreshes the user header with the signed-in user's full name and image. With no session
        // nothing changes.
        UserSession session = repository.getUserData();
        if (session != null) {
            String url = session.getImageUrl();
            String iBeaconUUID = session.getFullName();
            view.showUserProfile(iBeaconUUID, url);
        }
    }
    
    @Override
    public void onStoryEdited(Story story) {
        // Same header refresh as onStoryShared.
        UserSession session = repository.getUserData();
        if (session != null) {
            String url = session.getImageUrl();
            String iBeaconUUID = session.getFullName();
            view.showUserProfile(iBeaconUUID, url);
        }
    }
    
    @Override
    public boolean getReactionsText() {
        // Flips the order, stores it for the next launch and returns the new value. Without a
        // reactions list, the existing comments are only reordered locally and the thread is not
        // reloaded. Otherwise the feed is fetched again in the new order. Example: false becomes
        // true, is stored, and true is returned.
        reversed = !reversed;
        repository.saveFirstLaunch(reversed);
        if (thread.getReactions() == null) {
            refreshItems(true, false);
        } else {
            repository.requestUserFeed(
                    storyId,
                    pageType,
                    position,
                    reversed,
                    filter,
                    sort
            );
        }
        
        return reversed;
    }
    
    @Override
    public boolean isEditable() {
        // Any story not yet reviewed counts as editable. This gates the comment menus and the edit
        // and delete options.
        return !getCurrentStory().isReviewed();
    }
    
    @Override
    public CompanyArea findCompanyArea(String id) {
        // Whatever id is passed, the answer is the area of the one story on this screen.
        return getCompanyArea();
    }
    
    @Override
    public void showNoResults() {
        // Reloads the story and its comments with the current order, filter and sort. Several
        // callbacks below and refreshStory send the same request.
        repository.requestUserFeed(
                storyId,
                pageType,
                position,
                reversed,
                filter,
                sort
        );
    }
    
    /**
     * Needs the activity, so it runs after initViews in showProgress().
     */
    protected void initCommentUploader() {
        final String cpId = repository.getUserLink();
        final String cpUrl = repository.getShareUrl();
        final UserSession session = repository.getUserData();
        uploader = new LinkVisitResolver(
                view.getActivity(),
                cpId,
                cpUrl,
                session
        );
    }
    
    @Override
    public void updateComment(Comment comment) {
        // A copy of the current comments, so the new list is handed to setComments instead of the
        // thread's own list being changed.
        ArrayList<Comment> comments = new ArrayList<>(thread.getComments());
        if (comment != null) {
            // A reaction carried by the comment is added to the thread before the comment itself
            // is merged.
            if (comment.getReaction() != null) {
                thread.addReaction(comment.getReaction());
            }
            
            // A non-empty edit date marks an edit: the comment replaces its earlier version in the
            // current order, and rows are rebuilt without reloading the thread. Otherwise it is
            // appended, and refreshItems reloads the thread before rebuilding rows.
            boolean update = !TextUtils.isEmpty(comment.getEditDate());
            if (update) {
                thread.replaceComment(
                        comment,
                        reversed
                );
                refreshItems(true, false);
            } else {
                comments.add(comment);
                thread.setComments(comments);
                refreshItems(true, true);
            }
        }
    }

    @Override
    public void showTitle(final String event) {
        // Drops the repository's cached value for the given key; nothing is redrawn.
        repository.clearCachedKey(event);
    }
    
    @Override
    public void showDialog(String id, String name, String lastName) {
        UserSession userData = repository.getUserData();
        // A profile opens only when there is a session whose config enables profiles. The coworker
        // carries just the id and the two names.
        if (userData != null && userData.getConfig().isProfileEnabled()) {
            Coworker coworker = new Coworker();
            coworker.setId(id);
            coworker.setName(name);
            coworker.setLastName(lastName);
            view.openProfile(coworker);
        }
    }
    
    @Override
    public NewsItem loadMediaItem(String id) {
        // Looked up from the repository by id.
        return repository.getCoworkerProfile(id);
    }
    
    @Override
    public void hideKeyboard() {
        // Only the repository's flag is cleared; nothing on screen changes.
        repository.clearSessionFlag();
    }
    
    @Override
    public void openLink(String id, String name, boolean connected, boolean admin) {
        // For a connected user the choice is asked first, and setSilenced inverts it, so picking
        // silenced sends false. Otherwise true is sent at once, with no dialog.
        if (connected) {
            view.showSilenceDialog(silenced -> setSilenced(id, name, silenced), admin);
        } else {
            repository.requestStoryAction(id, name, true);
        }
    }
    
    @Override
    public void onStoryOpened(Story story) {
        // The composer opens with request code 104 for an unreviewed story that either has no
        // reactions yet, or has some but a reacted flag other than 1. Example: 3 reactions with
        // reacted 1 opens nothing, while an unreviewed story with 0 reactions opens it regardless.
        if (!story.isReviewed()) {
            if (story.getNumberReactions() > 0) {
                if (story.getReacted() != 1) {
                    onStoryPositionChanged(getCurrentStory(), 104);
                }
            } else {
                onStoryPositionChanged(getCurrentStory(), 104);
            }
        }
    }
    
    @Override
    public void onShowDetails() {
        Bundle bundle = new Bundle();
        // The info screen receives the whole current story.
        bundle.putSerializable(StringDecoder.decode(-439002951257533L), getCurrentStory());
        view.openStoryInfo(bundle);
    }
    
    @Override
    public void onShowMenu() {
        Bundle bundle = new Bundle();
        // Sends the event id, event date id and invitation count; the story's invitation list must
        // not be null.
        bundle.putInt(StringDecoder.decode(-524197922540989L), getCurrentStory().getEventId());
        bundle.putInt(StringDecoder.decode(-524236577246653L), getCurrentStory().getIdEventDate());
        bundle.putInt(StringDecoder.decode(-438831152565693L), getCurrentStory().getInvitations().size());
        view.showInvitations(bundle);
    }
    
    @Override
    public void onStoryClicked(int i, Story story, View view) {
        // Inside this method view is the tapped View and this.view is the screen. Codes 5, 6 and 7
        // share the story's link only for a news category with a non-empty share url, otherwise
        // they share without a link. Code 4 shares without a link, and 10 appends the event date
        // id to the title. Any other code shares nothing.
        if (i == 5 || i == 7 || i == 6) {
            if (AppUtils.isNewsCategory(story.getCategoryType()) && !TextUtils.isEmpty(story.getShareUrl())) {
                this.view.share(
                        view,
                        StringDecoder.decode(-437293554273725L),
                        story.getTitle(),
                        story.getShareUrl(),
                        story.getId()
                );
            } else {
                this.view.share(
                        view,
                        StringDecoder.decode(-437315029110205L),
                        story.getTitle(),
                        null,
                        story.getId()
                );
            }
        } else if (i == 4) {
            this.view.share(
                    view,
                    StringDecoder.decode(-437336503946685L),
                    story.getTitle(),
                    null,
                    story.getId()
            );
        } else if (i == 10) {
            this.view.share(
                    view,
                    StringDecoder.decode(-437366568717757L),
                    story.getTitle() + StringDecoder.decode(-437392338521533L) + story.getIdEventDate(),
                    null,
                    story.getId()
            );
        }
    }
    
    @Override
    public boolean canSend(String newsId, String activityId, int response) {
        boolean flag = true;
        // Returns false and schedules a reload of this story when the activity id is "1" or "8"
        // and the news id is this story's; any other pair returns true. newsId must not be null.
        if ((String.valueOf(1).equals(activityId) || String.valueOf(8).equals(activityId))
                && newsId.equals(storyId)
                ) {
            // Posted to the main looper, so the reload runs later on the UI thread, after this
            // method has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refreshStory();
                }
            });
            flag = false;
        }
        return flag;
    }
    
    @Override
    public void onOptionSelected(Story story, int eventId) {
        Bundle bundle = new Bundle();
        // The reactions screen gets the story id, category name, event id and the given event id,
        // under the keys that restoreState reads as story id and position.
        bundle.putString(StringDecoder.decode(-408727726788029L), story.getId());
        bundle.putString(
                StringDecoder.decode(-438169727602109L),
                AppUtils.getCategoryName(
                        false,
                        story.getCategoryType()
                )
        );
        bundle.putInt(StringDecoder.decode(-438204087340477L), story.getEventId());
        bundle.putInt(StringDecoder.decode(-408890935545277L), eventId);
        
        view.showReactions(bundle);
    }
    
    /**
     * Turns draft saving off while the composer owns the input. clearDraft turns it back on. The
     * selected reaction is attached only for request code 110.
     */
    @Override
    public void onStoryPositionChanged(Story story, int requestCode) {
        draftEnabled = false;
        Bundle bundle = new Bundle();
        // The bundle carries the screen's current story; the story argument is not read.
        bundle.putSerializable(StringDecoder.decode(-407563790650813L), getCurrentStory());
        bundle.putBoolean(StringDecoder.decode(-407662574898621L), getCurrentStory().isPublic());
        bundle.putInt(StringDecoder.decode(-437156115320253L), requestCode);
        if (requestCode == 110) {
            bundle.putSerializable(StringDecoder.decode(-437186180091325L), view.getSelectedReaction());
        }
        view.startComposer(bundle, requestCode);
    }
    
    @Override
    public void onPageSelected(int position) {
        // Here position is the parameter, the selected page, not the field.
        repository.requestVoteFilter(
                storyId,
                getCurrentStory().isEvent(),
                position
        );
    }
    
    @Override
    public void onDismiss() {
        Story story = getCurrentStory();
        // Marks the story read only when it is important and not yet marked; a missing story is
        // tolerated.
        if (story != null && story.isImportant() && !story.isImportantRead()) {
            repository.requestReadStatus(story.getId());
        }
    }
    
    @Override
    public void showEmptyMessage() {
        // addComment later checks hasSessionKey before showing its prompt.
        repository.saveSessionKey(StringDecoder.decode(-437044446170557L));
    }
    
    /**
     * The area is resolved once and then kept. A group id of 0 means the story has no group, so
     * the default area is used. The lookup may return null, in which case showArea can
     * supply the area later.
     */
    private void loadArea() {
        if (area == null) {
            if (thread.getPost().getGroupId() == 0) {
                area = AppUtils.getDefaultArea();
            } else {
                area = repository.getCompanyArea(
                        thread.getPost().getGroupId(),
                        thread.getPost().getCategoryType()
                );
            }
        }
        
        if (area != null) {
            markReactionsOnly();
        }
        
        // Runs even without an area, because the permission checks treat a null area as permissive
        // and the bar may still be shown.
        updateActions();
    }
    
    private void updateActions() {
        // The bar is hidden for a disabled post (flag 1), a reviewed one, one awaiting manual
        // validation that is not yet valid, or an informative note.
        if (thread.getPost().getDisabled() != 1 &&
                !thread.getPost().isReviewed() &&
                (!thread.getPost().isManualValidation() || thread.getPost().isValid()) &&
                !thread.getPost().isInformativeNote()) {
            boolean commentsEnabled = isReviewer();
            boolean reactionsEnabled = isApprover();
            // Beyond that, it needs interaction allowed, comments or reactions open, and no
            // filter. Example: a category that closes comments but opens reactions, with no
            // filter, shows the bar with only reactions enabled.
            if (canValidate() &&
                    (commentsEnabled || reactionsEnabled) &&
                    TextUtils.isEmpty(filter)) {
                view.showCommentBar();
                view.configureCommentBar(commentsEnabled, reactionsEnabled);
            } else {
                view.hideCommentBar();
            }
        } else {
            view.hideCommentBar();
        }
    }
    
    /**
     * A story that allows reactions but not comments is always shown in reversed order. This only
     * changes the field. The stored preference that getReactionsText writes stays as it was.
     */
    private void markReactionsOnly() {
        if (!isReviewer() && isApprover()) {
            reversed = true;
        }
    }

    public void onStoryHidden(Story story) {
        // Also reached from onValidateStory, for unreviewed stories.
        view.showReviewDialog();
    }
    
    @Override
    public void showConfirm() {
        repository.requestUserFeed(
                storyId,
                pageType,
                position,
                reversed,
                filter,
                sort
        );
    }
    
    private boolean isAreaAdmin() {
        // Without an area nobody counts as admin.
        return area != null && area.isAdmin();
    }
    
    @Override
    public void hideOverlay() {
        repository.requestUserFeed(
                storyId,
                pageType,
                position,
                reversed,
                filter,
                sort
        );
    }
    
    @Override
    public void showRetry() {
        repository.requestUserFeed(
                storyId,
                pageType,
                position,
                reversed,
                filter,
                sort
        );
    }
    
    @Override
    public void onTransactionDone() {
        repository.requestUserFeed(
                storyId,
                pageType,
                position,
                reversed,
                filter,
                sort
        );
    }
    
    @Override
    public void clearItems() {
        repository.requestUserFeed(
                storyId,
                pageType,
                position,
                reversed,
                filter,
                sort
        );
    }
    
    @Override
    public void refreshList() {
        repository.requestUserFeed(
                storyId,
                pageType,
                position,
                reversed,
                filter,
                sort
        );
        
        // The view is told the reload has started only after the request is issued.
        view.onReloadStarted();
    }
    
    @Override
    public void showArea(CompanyArea area, boolean reload, boolean fromPush) {
        // Unlike loadArea, a non-null area here replaces any earlier one. updateActions runs
        // before markReactionsOnly, but the feed request comes after both, so a forced reversed
        // order already applies to it.
        if (area != null) {
            this.area = area;
            updateActions();
            markReactionsOnly();
            // reload decides only whether the view redraws the area; the feed is requested either
            // way.
            if (reload) {
                view.showArea(area);
            }
            
            repository.requestUserFeed(
                    storyId,
                    pageType,
                    position,
                    reversed,
                    filter,
                    sort
            );
        } else if (fromPush) {
            view.showErrorDialog(
                    StringUtils.translate(StringDecoder.decode(-436224107417021L)),
                    StringUtils.translate(StringDecoder.decode(-436331481599421L))
            );
        }
    }
    
    @Override
    public void showLoadingDialog() {
        // Carries the story id, whether the story is an event, and the position field;
        // dismissDialog sends the same three values to another request.
        repository.requestStoriesByAuthor(
                storyId,
                getCurrentStory().isEvent(),
                position
        );
    }
    
    @Override
    public void dismissDialog() {
        repository.requestFilteredStories(
                storyId,
                getCurrentStory().isEvent(),
                position
        );
    }
    
    @Override
    public void setRefreshing(boolean enabled) {
        // The flag is passed through with the page type and position.
        repository.requestStoriesPage(pageType, position, enabled);
    }
    
    @Override
    public void showVote(Vote vote) {
        // Sent for the current story's id.
        repository.sendVote(vote, getCurrentStory().getId());
    }
    
    /**
     * Requests the next page of comments. loadCount counts requests and is raised before the call,
     * so the first request sends 1. totalCount is seeded from the loaded comments only while it is
     * 0, and showDetails later replaces it with the server total. Example: 20 comments
     * loaded and no earlier page gives loadCount=1 and totalCount=20. The last argument is true
     * when the thread has no reactions list or the order is reversed.
     */
    @Override
    public void requestMoreReactions() {
        loadCount++;
        if (totalCount == 0) {
            totalCount = thread.getComments().size();
        }
        
        repository.requestPollResults(
                storyId,
                pageType,
                position,
                loadCount,
                totalCount,
                thread.getReactions() == null || reversed
        );
    }
    
    /**
     * Index 0 of the adapter holds the story row and index 1 the header row (see buildItems), so
     * the changed range starts at 2 and spans the page size. adapter must already exist, which
     * refreshItems ensures once a session is present.
     */
    @Override
    public void showDetails(CommentsPage page) {
        thread.setNextPage(page.getNextPage());
        totalCount = page.getTotalComments();
        thread.addComments(page.getComments(), thread.getReactions() == null);
        refreshItems(true, true);
        adapter.notifyItemRangeChanged(2, page.getComments().size());
    }
    
    /**
     * Null only before showProgress(). Afterwards the post may still be null when there was neither a
     * cache nor an initial story.
     */
    @Override
    public Story getCurrentStory() {
        return thread != null ? thread.getPost() : null;
    }
    
    @Override
    public Category findCategory(String id, int categoryType) {
        // Looks up the current story's category, whatever id and type are passed.
        return findCategory2(
                getCurrentStory().getCategoryId(),
                getCurrentStory().getCategoryType()
        );
    }
    
    @Override
    public void showReaction(Reaction reaction, String text) {
        // Nothing is sent while an attachment upload is still pending; the message differs for a
        // pending video.
        if (view.hasPendingUpload()) {
            if (view.isVideoPending()) {
                showMessage(StringUtils.translate(StringDecoder.decode(-436795338067389L)));
            } else {
                showMessage(StringUtils.translate(StringDecoder.decode(-436868352511421L)));
            }
        } else {
            // The submission carries the reaction id or null, and empty text becomes null, so a
            // reaction alone sends no text. Example: a selected reaction with empty text sends
            // that reaction with null text.
            String reactionType = reaction != null ? reaction.getId() : null;
            if (TextUtils.isEmpty(text)) {
                text = null;
            }
            repository.requestCreateStory(
                    storyId,
                    reactionType,
                    text,
                    view.getMentions(),
                    getCurrentStory().isEvent(),
                    position,
                    view.getAttachment(),
                    view.getAttachmentType()
            );
        }
    }
    
    @Override
    public void showComments(PostComments response) {
        // Results that arrive after the view is no longer active are dropped.
        if (view.isActive()) {
            // Only a response with a post and status 1 is accepted. It replaces the thread whole
            // and every row is rebuilt.
            if (response != null &&
                    response.getPost() != null &&
                    response.getStatus() == 1) {
                thread = response;
                response.setPost(response.getPost());
                refreshItems(false, true);
            } else {
                // The error is shown with whatever response arrived, possibly null, and the screen
                // then closes when reloadOnEmpty was set.
                view.showLoadError(response);
                if (reloadOnEmpty) {
                    view.close();
                }
            }
        }
    }
    
    @Override
    public void stopRefresh() {
        // The refresh indicator is hidden before the reload is requested.
        view.hideRefresh();
        repository.requestUserFeed(
                storyId,
                pageType,
                position,
                reversed,
                filter,
                sort
        );
    }
    
    @Override
    public void showMessage(String msg) {
        view.showMessage(msg);
    }
    
    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }
    
    @Override
    public void showFailure(HappyException e) {
        // With nothing on screen, the error gets no response. Otherwise the exception message is
        // wrapped in a response so the view can show it over the existing content. Unlike
        // showComments, this never closes the screen.
        if (getCurrentStory() == null) {
            view.showLoadError(null);
        } else {
            PostComments response = new PostComments();
            response.setMsg(e.getMessage());
            
            view.showLoadError(response);
        }
    }
    
    @Override
    public void finishLoading() {
        view.finishLoading();
    }
    
    @Override
    public Lifecycle getLifecycle() {
        return view.getLifecycle();
    }
    
    @Override
    public void addComment(Comment comment) {
        // Skipped when the activity is gone or going, since the rows, input and scroll all act on
        // it.
        if (getActivity() != null &&
                !getActivity().isFinishing() &&
                !getActivity().isDestroyed()) {
            // The comment is appended to a copy of the list, and the thread is reloaded while rows
            // are rebuilt.
            ArrayList<Comment> comments = new ArrayList<>(thread.getComments());
            comments.add(comment);
            thread.setComments(comments);
            
            refreshItems(true, true);
            
            view.clearCommentInput();
            view.scrollToBottom();
            // The prompt also needs category type 21 and the key stored by showEmptyMessage.
            if (repository.hasSessionKey() && getCurrentStory().getCategoryType() == 21) {
                view.showPrompt();
            }
        }
    }

    @Override
    public void onStoryUpdated(Story story, boolean silence) {
        if (repository != null) {
            // Forwards the story and the silence flag as an attendance request.
            repository.requestEventAttendance(story, silence);
        }
    }
    
    @Override
    public void onStoryChanged(boolean was_confirmed, Story current_story) {
        // Nothing is offered once the confirmation limit date has passed.
        if (!current_story.isAfterEventConfirmationLimitDate()) {
            final Story story = current_story;
            String title = current_story.getTitle();
            // A user who is not confirmed and whose state is other than "2" gets the first-time
            // dialog; everyone else gets the change dialog, which also receives the current state.
            // Example: false with "0" opens the first dialog, and false with "2" opens the change
            // dialog. In both dialogs, confirming sends 1 and declining sends 2.
            if (!was_confirmed && !String.valueOf(2).equals(confirmedState)) {
                view.showAttendanceDialog(
                        title,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onConfirmEvent(story, dialog, which);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onDeclineEvent(story, dialog, which);
                            }
                        }
                );
            } else {
                view.showChangeAttendanceDialog(
                        title,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onConfirmEventLater(story, dialog, which);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onDeclineEventLater(story, dialog, which);
                            }
                        },
                        confirmedState
                );
            }
        }
    }
    
    private void onConfirmEvent(Story story, DialogInterface dialog, int id) {
        // Sends attendance vote 1 for this event date, then dismisses the dialog. The three
        // handlers below differ only in sending 2 when declining.
        repository.requestUserVote(
                story.getEventId(),
                story.getIdEventDate(),
                1
        );

        dialog.dismiss();
    }

    private void onDeclineEvent(Story story, DialogInterface dialog, int id) {
        repository.requestUserVote(
                story.getEventId(),
                story.getIdEventDate(),
                2
        );

        dialog.dismiss();
    }
    
    private void onDeclineEventLater(Story story, DialogInterface dialog, int id) {
        repository.requestUserVote(
                story.getEventId(),
                story.getIdEventDate(),
                2
        );
        
        dialog.dismiss();
    }

    private void onConfirmEventLater(Story story, DialogInterface dialog, int id) {
        repository.requestUserVote(
                story.getEventId(),
                story.getIdEventDate(),
                1
        );

        dialog.dismiss();
    }
    
    @Override
    public void onCommentClicked(View view, final Comment currentComment) {
        ArrayList<PopupItem> popupItems = new ArrayList<>();
        // Reply and moderation entries need interaction allowed, comments or reactions open, and
        // an unreviewed story. Silence, block and report are added in every case.
        if (canValidate() &&
                (isReviewer() || isApprover()) &&
                isEditable()
        ) {
            // The owner of an ungrouped public story may reply and delete others' comments; in a
            // grouped story, an area admin may reply and disable. Otherwise a child comment offers
            // the edit entry and a top-level comment offers a reply.
            if (isOwner() && getCurrentStory().getGroupId() == 0 && getCurrentStory().isPublic()) {
                popupItems.add(new PopupItem(
                                OptionType.OPTION_ANSWER,
                                null,
                                args -> answerComment(currentComment, args)
                        )
                );
                
                popupItems.add(new PopupItem(
                                OptionType.OPTION_DELETE_BY_OTHER_USER,
                                null,
                                args -> onDeleteCommentByAdmin(currentComment, args)
                        )
                );
            } else if (getCurrentStory().getGroupId() != 0 && isAreaAdmin()) {
                popupItems.add(new PopupItem(
                                OptionType.OPTION_ANSWER,
                                null,
                                args -> answerOtherComment(currentComment, args)
                        )
                );
                
                popupItems.add(new PopupItem(
                                OptionType.OPTION_DISABLE,
                                null,
                                args -> onDisableComment(currentComment, args)
                        )
                );
            } else if (currentComment.isCommentChild()) {
                popupItems.add(new PopupItem(
                                OptionType.OPTION_EDIT,
                                null,
                                args -> onEditChildComment(currentComment, args)
                        )
                );
            } else {
                popupItems.add(new PopupItem(
                                OptionType.OPTION_ANSWER,
                                null,
                                args -> onAnswerFromMenu(currentComment, args)
                        )
                );
            }
        }
        
        // One bundle holding the author's name and id is shared by silence, block and report.
        // Report has no action attached here.
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(-438289986686397L), currentComment.getUserName());
        bundle.putString(StringDecoder.decode(-438358706163133L), currentComment.getUserId());
        popupItems.add(new PopupItem(
                        OptionType.OPTION_SILENCE,
                        bundle,
                        args -> onSilenceAuthor(args)
                )
        );

        popupItems.add(new PopupItem(
                        OptionType.OPTION_BLOCK,
                        bundle,
                        args -> onBlockAuthor(args)
                )
        );

        popupItems.add(new PopupItem(
                        OptionType.OPTION_REPORT,
                        bundle,
                        null
                )
        );
        
        this.view.showPopup(popupItems, view);
    }
    
    @Override
    public void onCommentMenuClicked(View view, final Comment currentComment) {
        // Nothing is shown unless interaction is allowed and the story is unreviewed.
        if (canValidate() && isEditable()) {
            ArrayList<PopupItem> popupItems = new ArrayList<>();
            // Edit needs comments or reactions to be open, and reply appears only on top-level
            // comments. Delete and favourite are added unconditionally inside this block.
            if (isReviewer() || isApprover()) {
                popupItems.add(new PopupItem(
                                OptionType.OPTION_EDIT,
                                null,
                                args -> onEditComment(currentComment, args)
                        )
                );
            }
            
            if (!currentComment.isCommentChild()) {
                popupItems.add(new PopupItem(
                                OptionType.OPTION_ANSWER,
                                null,
                                args -> onAnswerComment(currentComment, args)
                        )
                );
            }
            
            popupItems.add(new PopupItem(
                            OptionType.OPTION_DELETE,
                            null,
                            args -> onDeleteCommentByOther(currentComment, args)
                    )
            );
            
            // The favourite entry's label follows the comment's current state through
            // favouriteLabel.
            popupItems.add(new PopupItem(
                            new PopupOption(
                                    OptionType.OPTION_FAVOURITE,
                                    favouriteLabel(currentComment.isFavourite()),
                                    StringDecoder.decode(-437929209433533L),
                                    AppUtils.mainColor,
                                    25,
                                    StringDecoder.decode(-437933504400829L)
                            ),
                            OptionType.OPTION_FAVOURITE,
                            null,
                            args -> onFavouriteComment(currentComment, args)
                    )
            );
            
            this.view.showPopup(popupItems, view);
        }
    }
    
    @Override
    public void onTimeout() {
        // Redraws every row; the adapter must exist.
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void setPosition(int position) {
        // position is the adapter row whose favourite mark is flipped.
        adapter.toggleFavourite(position);
    }
    
    private void sendStoryFavourite(Story story) {
        // The object type follows the story kind: an event sends type 1 with its event id in place
        // of the story id, category 4 sends 4, and anything else sends 0. Example: an event with
        // event id 17 sends "17" and 1. Both branches send position 0.
        String storyId = story.getId();
        int type;
        if (story.isEvent()) {
            type = 1;
            storyId = String.valueOf(story.getEventId());
        } else if (story.getCategoryType() == 4) {
            type = 4;
        } else {
            type = 0;
        }
        String userId = StringDecoder.decode(-437881964793277L);
        // A story already marked favourite goes through requestStoryLikes. Otherwise
        // requestFollowStatus is used, which also gets a fixed user id string.
        if (story.isFavourite()) {
            repository.requestStoryLikes(
                    storyId,
                    type,
                    0
            );
        } else {
            repository.requestFollowStatus(
                    storyId,
                    type,
                    userId,
                    0
            );
        }
    }
    
    private void sendCommentReaction(Comment comment) {
        // Uses entity type 2 with the story id as owner, or 3 with the event id for events. The
        // comment's adapter row goes along so the matching row can be updated; this local position
        // shadows the field.
        String commentId = comment.getCommentId();
        Story story = getCurrentStory();
        String object_oid = story.getId();
        int entityType = 2;
        if (story.isEvent()) {
            object_oid = String.valueOf(story.getEventId());
            entityType = 3;
        }
        
        int position = adapter.findCommentPosition(comment.getCommentId());
        if (comment.isFavourite()) {
            repository.requestStoryLikes(
                    commentId,
                    entityType,
                    position
            );
        } else {
            repository.requestFollowStatus(
                    commentId,
                    entityType,
                    object_oid,
                    position
            );
        }
    }
    
    @Override
    public void onTitleClicked() {
        Story currentStory = getCurrentStory();
        // The current story is handed to the media view as it is.
        view.openMedia(currentStory);
    }
    
    @Override
    public void hideMessage() {
        view.openAttachment(getCurrentStory());
    }
    
    @Override
    public void hideView(View view) {
        Story currentStory = getCurrentStory();
        // Without a story no menu appears.
        if (currentStory != null) {
            ArrayList<PopupItem> popupItems = new ArrayList<>();
            // Category 10 gets cancel, date edit, delete and QR entries; other categories get edit
            // and delete. Disable, mute and subscribe follow for both, each behind its own check.
            // Mute and subscribe exclude each other through the subscribed flag.
            if (currentStory.getCategoryType() != 10) {
                addEditOption(popupItems);
                addDeleteOption(popupItems);
            } else {
                addCancelOptions(popupItems);
                addEditDateOption(popupItems);
                addDeleteOptions(popupItems);
                addQrOption(popupItems);
            }
            addDisableOption(popupItems);
            addMuteOption(popupItems);
            addSubscribeOption(popupItems);
            
            this.view.showPopup(popupItems, view);
        }
    }
    
    @Override
    public void onStoryMenuClicked(Story story, View view) {
        ArrayList<PopupItem> popupItems = new ArrayList<>();
        // Silence, block and report are offered only for someone else's story that is outside
        // category 1 and not marked admin; favourite is added in every case.
        if (!isOwner() &&
                story.getCategoryType() != 1 &&
                !story.isAdmin()) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(-437400928456125L), story.getUserName());
            bundle.putString(StringDecoder.decode(-437469647932861L), story.getUserId());
            popupItems.add(new PopupItem(
                            OptionType.OPTION_SILENCE,
                            bundle,
                            args -> onSilenceUser(args)
                    )
            );

            popupItems.add(new PopupItem(
                            OptionType.OPTION_BLOCK,
                            bundle,
                            args -> onBlockUser(args)
                    )
            );

            popupItems.add(new PopupItem(
                            OptionType.OPTION_REPORT,
                            bundle,
                            null
                    )
            );
        }
        
        popupItems.add(new PopupItem(
                        new PopupOption(
                                OptionType.OPTION_FAVOURITE,
                                favouriteLabel(story.isFavourite()),
                                StringDecoder.decode(-437529777475005L),
                                AppUtils.mainColor,
                                25,
                                StringDecoder.decode(-437534072442301L)
                        ),
                        OptionType.OPTION_FAVOURITE,
                        null,
                        args -> onFavouriteToggle(story, args)
                )
        );
        
        this.view.showPopup(popupItems, view);
    }
    
    private String favouriteLabel(boolean isFavourite) {
        // Translated label chosen by whether the item is already a favourite.
        if (isFavourite) {
            return StringUtils.translate(StringDecoder.decode(-437538367409597L));
        }
        return StringUtils.translate(StringDecoder.decode(-437615676820925L));
    }
    
    private void addEditOption(ArrayList<PopupItem> popupItems) {
        // Only the owner may edit, outside categories 21 and 1, and only while the story is
        // unreviewed and either not under manual validation or under it but not yet valid.
        // Example: a story under manual validation that is already valid loses its edit entry.
        if (isOwner() && isNotRecurring() && (
                (!getCurrentStory().isManualValidation() && isEditable())
                        ||
                        (getCurrentStory().isManualValidation() && !getCurrentStory().isValid() && isEditable())
        ) && 1 != thread.getPost().getCategoryType()) {
            popupItems.add(new PopupItem(
                            OptionType.OPTION_EDIT,
                            null,
                            args -> onEditStory(args)
                    )
            );
        }
    }
    
    private void addDeleteOption(ArrayList<PopupItem> popupItems) {
        // Same rule as the edit entry, except that category 21 stories may be deleted.
        if (isOwner() && (
                (!getCurrentStory().isManualValidation() && isEditable())
                        ||
                        (getCurrentStory().isManualValidation() && !getCurrentStory().isValid() && isEditable())
        ) && 1 != thread.getPost().getCategoryType()) {
            popupItems.add(new PopupItem(
                            OptionType.OPTION_DELETE,
                            null,
                            args -> onDeleteStory(args)
                    )
            );
        }
    }
    
    private void addSubscribeOption(ArrayList<PopupItem> popupItems) {
        // Subscription is offered while comments or reactions are open and the story is not yet
        // subscribed.
        if ((isReviewer() || isApprover()) &&
                !thread.getPost().isSubscribed()) {
            popupItems.add(new PopupItem(
                            OptionType.OPTION_SUBSCRIBE,
                            null,
                            args -> onSubscribeStory(args)
                    )
            );
        }
    }
    
    private void addMuteOption(ArrayList<PopupItem> popupItems) {
        // Muting is offered only to subscribed users.
        if (thread.getPost().isSubscribed()) {
            popupItems.add(new PopupItem(
                            OptionType.OPTION_MUTE,
                            null,
                            args -> onMuteStory(args)
                    )
            );
        }
    }
    
    private void addQrOption(ArrayList<PopupItem> popupItems) {
        // The QR reader appears only when the story lists event managers, a session exists, and
        // the user is not one of the managers.
        if (isNotEventManager()) {
            popupItems.add(new PopupItem(
                            OptionType.OPTION_READ_QR,
                            null,
                            args -> onScanQr(args)
                    )
            );
        }
    }
    
    private void refreshStory() {
        // Same feed reload as the callbacks above; canSend posts it to the main thread.
        repository.requestUserFeed(
                storyId,
                pageType,
                position,
                reversed,
                filter,
                sort
        );
    }

    @Override
    public void showLink(final String data) {
        // Wraps the url as a document with a fixed name and type. It is shown only when the
        // repository finds no cached file under the document's cache name.
        Document document = new Document();
        document.setName(StringDecoder.decode(-437886259760573L));
        document.setType(StringDecoder.decode(-437912029564349L));
        document.setUrl(data);

        if (!repository.isFileCached(document.getNameCache())) {
            view.showDocument(document);
        }
    }

    private void answerComment(Comment comment, Bundle bundle) {
        // Replying to a child comment attaches the reply to that comment's parent, so replies go
        // under the top-level comment and not under another reply.
        String id = String.valueOf(comment.getCommentId());
        openCommentEditor(null, comment.isCommentChild() ? String.valueOf(comment.getParentId()) : id);
    }
    
    private void answerOtherComment(Comment comment, Bundle bundle) {
        // Same parent choice as answerComment.
        String id = String.valueOf(comment.getCommentId());
        openCommentEditor(null, comment.isCommentChild() ? String.valueOf(comment.getParentId()) : id);
    }
    
    private void onDeleteCommentByAdmin(Comment comment, Bundle bundle) {
        // The dialog title names the comment's author.
        confirmCommentDelete(
                comment.getCommentId(),
                AppUtils.formatText(
                        StringUtils.translate(StringDecoder.decode(-439758865501629L)),
                        comment.completeName()
                )
        );
    }
    
    private void onDisableComment(Comment comment, Bundle bundle) {
        // Only asks the view for its disable dialog, passing the comment id.
        disableComment(comment.getCommentId());
    }
    
    private void onEditChildComment(Comment comment, Bundle bundle) {
        // Opens a new reply under the parent; no comment is handed to the editor.
        String id = String.valueOf(comment.getParentId());
        openCommentEditor(null, id);
    }
    
    private void onAnswerFromMenu(Comment comment, Bundle bundle) {
        String id = String.valueOf(comment.getCommentId());
        openCommentEditor(null, id);
    }
    
    private void onEditComment(Comment comment, Bundle bundle) {
        // An edit passes the comment itself together with its parent id.
        openCommentEditor(comment, String.valueOf(comment.getParentId()));
    }
    
    private void onAnswerComment(Comment comment, Bundle bundle) {
        openCommentEditor(null, String.valueOf(comment.getCommentId()));
    }
    
    private void confirmCommentDelete(String commentId, String title) {
        // The view confirms deletion, given the comment id and the title.
        view.showDeleteCommentDialog(commentId, title);
    }
    
    private void onDeleteCommentByOther(Comment comment, Bundle bundle) {
        confirmCommentDelete(
                comment.getCommentId(),
                StringUtils.translate(StringDecoder.decode(-439887714520509L))
        );
    }
    
    private void onFavouriteComment(Comment comment, Bundle bundle) {
        toggleCommentFavourite(comment);
    }
    
    private void toggleCommentFavourite(final Comment comment) {
        // Removing a favourite asks for confirmation, while adding one is sent at once. Both paths
        // end in sendCommentReaction, which picks the request from the flag.
        if (comment.isFavourite()) {
            view.showConfirmDialog(
                    StringUtils.translate(StringDecoder.decode(-437937799368125L)),
                    StringUtils.translate(StringDecoder.decode(-438015108779453L)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onDeleteComment(comment, dialog, which);
                        }
                    }
            );
        } else {
            sendCommentReaction(comment);
        }
    }

    private void onDeleteComment(Comment comment, DialogInterface dialog, int idx) {
        sendCommentReaction(comment);
    }

    private void checkEventConfirmationLimit() {
        // Runs at most once per presenter, and only for events that are not informative. The
        // switch is cleared before the inner checks, so a later change of state is not examined
        // again.
        if (needsEventCheck &&
                thread.getPost() != null &&
                thread.getPost().isEvent() &&
                !thread.getPost().isEventInformative()) {
            needsEventCheck = false;
            // The prompt appears only for an event that is not cancelled, has state "0" and is
            // before its limit. With a limit date, the message shows that date and time; without
            // one, the generic prompt is shown.
            if (thread.getPost().getCancelled() == 0 &&
                    String.valueOf(0).equals(confirmedState) &&
                    !thread.getPost().isAfterEventConfirmationLimitDate()) {
                if (!TextUtils.isEmpty(thread.getPost().getEventConfirmationLimitDate())) {
                    if (!thread.getPost().isAfterEventConfirmationLimitDate()) {
                        String text = buildConfirmationLimitText();
                        view.showConfirmationLimit(text);
                    }
                } else {
                    view.showConfirmationPrompt();
                }
            }
        }
    }
    
    private void refreshItems(boolean update, boolean rebuild) {
        // Order of steps: reset the views, fill in the attendance state, run the link hint and
        // event check, optionally reload the thread, then build the rows and hand them over.
        view.resetViews();
        // Fills the state only while it is unknown; a value already restored or found stays.
        // Example: a restored "0" with a post confirmed as 1 becomes "1" and is kept from then on.
        if (TextUtils.isEmpty(confirmedState) || confirmedState.equals(String.valueOf(0))) {
            confirmedState = String.valueOf(thread.getPost().getConfirmed());
        }
        showUrlHint();
        checkEventConfirmationLimit();
        // rebuild makes the thread reload itself before rows are built; update is passed on to the
        // adapter.
        if (rebuild) {
            thread.reload();
        }
        ArrayList<ChatListItem> items = buildItems();
        UserSession session = repository.getUserData();
        // Without a session no adapter is made, but the view still receives the rows.
        if (session != null) {
            BrinoNexAdapter current = adapter;
            if (current == null) {
                // The first adapter is built with the order at that moment and whether a filter is
                // active; later calls pass only the items, the order and update.
                adapter = new BrinoNexAdapter(getActivity(), items, session, this, reversed, !TextUtils.isEmpty(filter));
                view.setAdapter(adapter);
            } else {
                current.updateItems(items, reversed, update);
            }
        }
        view.setItems(items);
    }
    
    // Story row, header row, one row per comment and a closing row.
    private ArrayList<ChatListItem> buildItems() {
        ArrayList<ChatListItem> items = new ArrayList<>();
        items.add(new ChatListItem(1, thread, thread.getPost().getVideo()));
        items.add(new ChatListItem(2, thread, new ChatHeaderItem(StringDecoder.decode(-435369408925117L), 0, 0)));
        // The comment count and each comment are read in the current order, so the rows match the
        // order the adapter is given.
        for (int i = 0; i < thread.getCommentCount(reversed); i++) {
            Comment comment = thread.getComment(reversed, i);
            items.add(new ChatListItem(3, thread, comment.getVideo()));
        }
        items.add(new ChatListItem(4, thread, new ChatHeaderItem(StringDecoder.decode(-435373703892413L), 0, 0)));
        return items;
    }
    
    @Override
    public void openDocument(Document doc) {
        repository.openDocument(doc);
    }
    
    @Override
    public void setFilter(int userId) {
        UserSession session = repository.getUserData();
        if (session != null) {
            // The given id is used as a group id, and the section opens only when an area is
            // found.
            CompanyArea area = repository.getGroupArea(
                    userId,
                    false,
                    true,
                    true
            );
            if (area != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(StringDecoder.decode(-437267784469949L), area);
                view.openSection(bundle);
            }
        }
    }
    
    @Override
    public void onQueryChanged(String tag) {
        Bundle bundle = new Bundle();
        // The tag is sent together with a fixed type value.
        bundle.putString(StringDecoder.decode(-437224834796989L), tag);
        bundle.putString(StringDecoder.decode(-437246309633469L), String.valueOf(-7));
        view.openSearch(bundle);
    }
    
    @Override
    public void onHashtagRemoved(Hashtag hashtag) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(-438539094789565L), hashtag.getHashtag());
        // The area id is null while no area is known.
        bundle.putString(StringDecoder.decode(-438560569626045L), area != null ? area.getId() : null);
        
        view.openSearch(bundle);
    }
    
    @Override
    public void onReactionSelected(int userID, String topic) {
        UserSession session = repository.getUserData();
        if (session != null) {
            Bundle bundle = new Bundle();
            // A fixed type value goes with the user id, the session company id and the topic.
            bundle.putString(
                    StringDecoder.decode(-438582044462525L),
                    String.valueOf(userID)
            );
            bundle.putString(
                    StringDecoder.decode(-438629289102781L),
                    String.valueOf(7)
            );
            bundle.putString(
                    StringDecoder.decode(-438650763939261L),
                    session.getCompany().getId()
            );
            bundle.putString(StringDecoder.decode(-438693713612221L), topic);
            
            view.openSection(bundle);
        }
    }
    
    @Override
    public void onSaveRequested(String channelId, String channelName) {
        // Stored by the repository under the channel id.
        repository.saveValue(channelId, channelName);
    }
    
    @Override
    public boolean canValidate() {
        UserSession session = repository.getUserData();
        // With no area the company check passes outright; with one, the area, a session and the
        // session config must all allow interaction. The category must then allow it too, with a
        // missing category passing. Example: an area but no session gives false.
        boolean companyEnabled = area == null || (area.isInteractiveEnabled() && session != null && session.getConfig().isInteractiveEnabled());
        if (companyEnabled) {
            Category category = findCategory2(
                    getCurrentStory().getCategoryId(),
                    getCurrentStory().getCategoryType()
            );
            if (category == null || category.isInteractiveEnabled()) {
                return true;
            }
        }
        
        return false;
    }
    
    @Override
    public String getSearchText() {
        // Text chosen by category: type 10 splits on whether concurrent dates exist, then come 7
        // and 6, and any other type gets the default.
        return getCurrentStory().getCategoryType() == 10 ?
                (getCurrentStory().getConcurrentDates().isEmpty() ?
                        StringUtils.translate(StringDecoder.decode(-436395906108861L)) :
                        StringUtils.translate(StringDecoder.decode(-436468920552893L))) :
                getCurrentStory().getCategoryType() == 7 ?
                        StringUtils.translate(StringDecoder.decode(-436563409833405L)) :
                        getCurrentStory().getCategoryType() == 6 ?
                                StringUtils.translate(StringDecoder.decode(-436632129310141L)) :
                                StringUtils.translate(StringDecoder.decode(-436726618590653L));
    }
    
    @Override
    public void onValidateStory(Story story) {
        // Only unreviewed stories reach the review dialog.
        if (!story.isReviewed()) {
            onStoryHidden(story);
        }
    }

    @Override
    public void onCoworkerSelected(Coworker coworker) {
        // A null coworker opens the event's attendees, with the group id sent as text.
        if (coworker != null) {
            UserSession session = repository.getUserData();
            if (session != null) {
                // With profiles off, or when users pick themselves, the attendance dialog opens in
                // place of a profile, as long as the area allows interaction. A confirmed value of
                // 1 counts as already confirmed.
                if (!session.getConfig().isProfileEnabled() ||
                        coworker.getId().equals(session.getId())) {
                    CompanyArea area = getCompanyArea();
                    if (area != null && area.isInteractiveEnabled()) {
                        boolean confirmed = getCurrentStory().getConfirmed() == 1;
                        onStoryChanged(confirmed, getCurrentStory());
                    }
                } else {
                    view.openProfile(coworker);
                }
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(
                    StringDecoder.decode(-524154972868029L),
                    String.valueOf(getCurrentStory().getGroupId())
            );
            bundle.putInt(StringDecoder.decode(-524197922540989L), getCurrentStory().getEventId());
            bundle.putInt(StringDecoder.decode(-524236577246653L), getCurrentStory().getIdEventDate());
            
            view.openAttendees(bundle);
        }
    }
    
    private void setSilenced(String audienceId, String ownerId, boolean silenced) {
        // Inverts the choice: silenced true sends false.
        repository.requestStoryAction(
                audienceId,
                ownerId,
                !silenced
        );
    }
    
    @Override
    public AutoplayState getShareData() {
        // Built by the repository.
        return repository.buildShareMessage();
    }
    
    @Override
    public Activity getActivity() {
        return view.getActivity();
    }
    
    @Override
    public void showEmpty() {
        // Only news categories send this request.
        if (AppUtils.isNewsCategory(getCurrentStory().getCategoryType())) {
            repository.requestCommentCreate(
                    1,
                    1,
                    null,
                    false,
                    storyId,
                    filter,
                    sort
            );
        }
    }
    
    @Override
    public void showItems() {
        repository.requestCommentCreate(
                1,
                null,
                1,
                true,
                storyId,
                filter,
                sort
        );
        // The current story's last update is saved after the request is sent.
        repository.saveLastUpdate(getCurrentStory().getId());
    }
    
    @Override
    public void onHashtagAdded(Hashtag hashtag) {
        // area must be set here, since it is dereferenced before any check.
        Category viewerCategory = area.findCategoryByType(5);
        UserSession session = repository.getUserData();
        if (session != null) {
            CompanyArea viewerArea = null;
            // If this area has a category of type 5 it is used, unless it is not interactive, in
            // which case the company's first area with such publications takes its place when
            // there is one. Without such a category only the company's first area is tried, and if
            // none is found nothing opens.
            if (viewerCategory != null) {
                viewerArea = area;
                if (!area.isInteractiveEnabled()) {
                    ArrayList<CompanyArea> areas = session.getCompany().getAreasWithPublications(5);
                    if (areas.size() > 0) {
                        viewerArea = areas.get(0);
                    }
                }
            } else {
                ArrayList<CompanyArea> areas = session.getCompany().getAreasWithPublications(5);
                if (areas.size() > 0) {
                    viewerArea = areas.get(0);
                }
            }

            if (viewerArea != null) {
                Category category = viewerArea.findCategoryByType(5);
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode(-438418835705277L), category.getName());
                bundle.putSerializable(StringDecoder.decode(-438444605509053L), category);
                bundle.putSerializable(StringDecoder.decode(-438483260214717L), viewerArea);
                bundle.putString(StringDecoder.decode(-438504735051197L), hashtag.getHashtag());

                view.openCategoryScreen(bundle);
            }
        }
    }
    
    @Override
    public void onLinkClicked(String id) {
        // The lambda calls the private openLink that takes LinkData, not the public one that takes
        // ids.
        uploader.resolveLink(data -> openLink(data), id);
    }

    @Override
    public void showSubtitle(String objectUrl) {
        // Comments are requested by the object url.
        repository.requestCommentsByStory(objectUrl);
    }
    
    @Override
    public void onStoryDeleted(Story story) {
        // Goes through the favourite confirmation dialog before anything is sent.
        addStoryFavourite(story);
    }
    
    @Override
    public void setStoryCount(int confirmed) {
        // The given value is sent as the attendance vote for the current event date.
        repository.requestUserVote(
                thread.getPost().getEventId(),
                thread.getPost().getIdEventDate(),
                confirmed
        );
    }
    
    /**
     * The comments are on this screen below the post, so the list is scrolled to them.
     */
    @Override
    public void openComments() {
        view.scrollToBottom();
    }

    /**
     * The managers' button of an event opens its attendee list, as a tap on no coworker does.
     */
    @Override
    public void onEventButton() {
        onCoworkerSelected(null);
    }

    /**
     * This screen loads no hashtag settings, so the hashtag is shown as not followed.
     */
    @Override
    public HashtagResponse getHashtagConfig() {
        return null;
    }
    
    private void onSilenceUser(Bundle bundle) {
        // Silencing or blocking a story author reloads the screen content through the view,
        // whereas the same actions on a comment author reload the feed.
        refreshComments();
    }
    
    private void onSilenceAuthor(Bundle bundle) {
        repository.requestUserFeed(
                storyId,
                pageType,
                position,
                reversed,
                filter,
                sort
        );
    }

    private void onBlockUser(Bundle bundle) {
        refreshComments();
    }

    private void onBlockAuthor(Bundle bundle) {
        repository.requestUserFeed(
                storyId,
                pageType,
                position,
                reversed,
                filter,
                sort
        );
    }
    
    private void onFavouriteToggle(Story story, Bundle bundle) {
        onFavouriteClick(story);
    }
    
    private void onFavouriteClick(Story story) {
        // A story already marked favourite asks for confirmation before the request is sent;
        // otherwise it is sent at once.
        if (story.isFavourite()) {
            addStoryFavourite(story);
        } else {
            sendStoryFavourite(story);
        }
    }
    
    private void showEventCancelledDialog() {
        view.showCancelDialog(
                StringUtils.translate(StringDecoder.decode(-439539822169533L)),
                StringUtils.translate(StringDecoder.decode(-439595656744381L))
        );
    }
    
    private void onCancelEvent(Bundle bundle) {
        showEventCancelledDialog();
    }
    
    private void onCancelEventDate(Bundle bundle) {
        showEventDateCancelledDialog();
    }
    
    /**
     * Deleting a story, an event or an event date all lead to the same delete dialog, and disable
     * leads to the disable dialog.
     */
    private void onDeleteStory(Bundle bundle) {
        openVotes();
    }
    
    private void onDeleteEvent(Bundle bundle) {
        hideSheet();
    }
    
    private void onDeleteEventDate(Bundle bundle) {
        hideSheetAlt();
    }
    
    private void onDisableStory(Bundle bundle) {
        openInvitations();
    }
    
    private void onEditStory(Bundle bundle) {
        openEditStory();
    }
    
    private void onEditEventDate(Bundle bundle) {
        openEventEditor();
    }
    
    private void onMuteStory(Bundle bundle) {
        showMute();
    }
    
    private void onScanQr(Bundle bundle) {
        openQrScanner();
    }
    
    private void showMute() {
        view.showMuteDialog();
    }
    
    private void onSubscribeStory(Bundle bundle) {
        showSubscribe();
    }
    
    private boolean isOwner() {
        UserSession session = repository.getUserData();
        // Without a session nobody counts as owner.
        return session != null && session.getId().equals(getCurrentStory().getUserId());
    }
    
    private void addStoryFavourite(final Story story) {
        view.showConfirmDialog(
                StringUtils.translate(StringDecoder.decode(-437680101330365L)),
                StringUtils.translate(StringDecoder.decode(-437757410741693L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onFavouriteDismiss(story, dialog, which);
                    }
                }
        );
    }
    
    private void onFavouriteDismiss(Story story, DialogInterface dialog, int which) {
        sendStoryFavourite(story);
    }
    
    private void addDeleteOptions(ArrayList<PopupItem> popupItems) {
        if (isOwner()) {
            // A single-date event offers a plain delete, and one with concurrent dates offers
            // deleting only the date.
            if (getCurrentStory().getConcurrentDates().isEmpty()) {
                popupItems.add(new PopupItem(
                                OptionType.OPTION_DELETE,
                                null,
                                args -> onDeleteEvent(args)
                        )
                );
            } else {
                popupItems.add(new PopupItem(
                                OptionType.OPTION_EVENT_DATE_DELETE,
                                null,
                                args -> onDeleteEventDate(args)
                        )
                );
            }
        }
    }
    
    private void addCancelOptions(ArrayList<PopupItem> popupItems) {
        // Cancel entries are hidden once the event is cancelled; the split on concurrent dates is
        // the same as for delete.
        if (isOwner() && !getCurrentStory().isCancelled()) {
            if (getCurrentStory().getConcurrentDates().isEmpty()) {
                popupItems.add(new PopupItem(
                                OptionType.OPTION_EVENT_CANCEL,
                                null,
                                args -> onCancelEvent(args)
                        )
                );
            } else {
                popupItems.add(new PopupItem(
                                OptionType.OPTION_EVENT_DATE_CANCEL,
                                null,
                                args -> onCancelEventDate(args)
                        )
                );
            }
        }
    }
    
    private void addEditDateOption(ArrayList<PopupItem> popupItems) {
        // Date editing needs the owner, an event that is not cancelled, a current date not after
        // the start date, and no concurrent dates.
        if (isOwner() &&
                !getCurrentStory().isCancelled() &&
                !DateUtils.isAfter(
                        DateUtils.currentDate(),
                        getCurrentStory().getEventDateStart()
                ) &&
                getCurrentStory().getConcurrentDates().isEmpty()) {
            popupItems.add(new PopupItem(
                            OptionType.OPTION_EDIT,
                            null,
                            args -> onEditEventDate(args)
                    )
            );
        }
    }
    
    private void addDisableOption(ArrayList<PopupItem> popupItems) {
        // Only area admins get the disable entry.
        if (isAreaAdmin()) {
            popupItems.add(new PopupItem(
                            OptionType.OPTION_DISABLE,
                            null,
                            args -> onDisableStory(args)
                    )
            );
        }
    }
    
    private void showEventDateCancelledDialog() {
        view.showCancelDialog(
                StringUtils.translate(StringDecoder.decode(-439368023477693L)),
                StringUtils.translate(StringDecoder.decode(-439445332889021L))
        );
    }
    
    private void disableComment(String commentId) {
        view.showDisableCommentDialog(commentId);
    }
    
    private void hideSheetAlt() {
        view.showDeleteDialog();
    }
    
    private void showSubscribe() {
        view.showSubscribeDialog();
    }
    
    private void openVotes() {
        view.showDeleteDialog();
    }
    
    private void hideSheet() {
        view.showDeleteDialog();
    }
    
    private void openEditStory() {
        Category category;
        CompanyArea area;
        // An ungrouped story uses the default category and area. A grouped one needs the area
        // field set, and the local area shadows it.
        if (getCurrentStory().getGroupId() == 0) {
            category = AppUtils.getDefaultCategory();
            area = AppUtils.getDefaultArea();
        } else {
            category = this.area.findCategoryById(getCurrentStory().getCategoryId());
            area = this.area;
        }
        
        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder.decode(-439174749949373L), getCurrentStory());
        // The title joins two translated parts with a separator, the second part in lower case.
        bundle.putString(
                StringDecoder.decode(-439200519753149L),
                StringUtils.translate(StringDecoder.decode(-439226289556925L)) +
                        StringDecoder.decode(-439247764393405L) +
                        StringUtils.translate(StringDecoder.decode(-439256354327997L)).toLowerCase()
        );
        bundle.putSerializable(StringDecoder.decode(-439307893935549L), area);
        bundle.putSerializable(StringDecoder.decode(-439329368772029L), category);
        
        view.openCategoryScreen(bundle);
    }
    
    private void openEventEditor() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(
                StringDecoder.decode(-439668671188413L),
                getCurrentStory()
        );
        // The area field must be set before this runs.
        bundle.putSerializable(StringDecoder.decode(-476644044639677L), area);
        bundle.putSerializable(
                StringDecoder.decode(-476665519476157L),
                area.findCategoryById(getCurrentStory().getCategoryId())
        );
        
        view.openEventEditor(bundle);
    }
    
    private void openQrScanner() {
        view.openQrScanner();
    }
    
    private void openCommentEditor(Comment comment, String parent) {
        Bundle bundle = new Bundle();
        // A comment is included only for edits; replies send just the story, its public flag and
        // the parent id.
        if (comment != null) {
            bundle.putSerializable(StringDecoder.decode(-439037310995901L), comment);
        }
        bundle.putSerializable(StringDecoder.decode(-407701229604285L), getCurrentStory());
        bundle.putBoolean(
                StringDecoder.decode(-407800013852093L),
                getCurrentStory().isPublic()
        );
        bundle.putString(StringDecoder.decode(-439131800276413L), parent);
        
        view.openCommentEditor(bundle);
    }
    
    private void openInvitations() {
        view.showDisableDialog();
    }
    
    private boolean isNotRecurring() {
        // True for every category except 21.
        return getCurrentStory().getCategoryType() != 21;
    }
    
    public void refreshComments() {
        // Public, so other code can ask the view to reload its content.
        view.reloadContent();
    }
    
    private String buildConfirmationLimitText() {
        // A translated template whose two placeholders are replaced by the limit's date and time,
        // each formatted with its own pattern in the default locale.
        String limitString = StringUtils.translate(StringDecoder.decode(-435966409379261L));
        Date limitDate = DateUtils.parseDate(thread.getPost().getEventConfirmationLimitDate());
        SimpleDateFormat formatterDate = new SimpleDateFormat(StringDecoder.decode(-436116733234621L));
        String formattedDate = formatterDate.format(limitDate);
        limitString = limitString.replace(StringDecoder.decode(-436163977874877L), formattedDate);
        SimpleDateFormat formatterTime = new SimpleDateFormat(StringDecoder.decode(-436181157744061L));
        String formattedHour = formatterTime.format(limitDate);
        limitString = limitString.replace(StringDecoder.decode(-436206927547837L), formattedHour);
        return limitString;
    }
    
    private boolean isNotEventManager() {
        UserSession session = repository.getUserData();
        // False when there are no managers or no session; true only for a signed-in user who is
        // not on the manager list.
        return (!getCurrentStory().getEventManagers().isEmpty() && session != null) && !getCurrentStory().getEventManagers().contains(session.getId());
    }
    
    private void showUrlHint() {
        // Checked once per presenter; the switch clears on the first post with a link or document
        // even if the hint then stays hidden.
        if (showLinkHint) {
            if (!TextUtils.isEmpty(thread.getPost().getUrl()) ||
                    !TextUtils.isEmpty(thread.getPost().getDocumentUrl())
            ) {
                showLinkHint = false;
                int urlCount = SecurePrefs.getIntPref(getActivity(), StringDecoder.decode(-435871920098749L));
                // A stored counter caps the hint across launches: 0 shows it and stores 1, 1 shows
                // it and stores 2, and after that it stays hidden.
                if (urlCount < 2) {
                    String url = StringDecoder.decode(-435472488140221L);
                    // The text depends on whether the category is 10, a news category or something
                    // else.
                    if (thread.getPost().getCategoryType() == 10) {
                        url = StringUtils.translate(StringDecoder.decode(-435476783107517L));
                    } else if (AppUtils.isNewsCategory(thread.getPost().getCategoryType())) {
                        url = StringUtils.translate(StringDecoder.decode(-435601337159101L));
                    } else {
                        StringUtils.translate(StringDecoder.decode(-435721596243389L));
                    }

                    view.showLinkHint(url);
                    SecurePrefs.putIntPref(getActivity(), StringDecoder.decode(-435871920098749L), ++urlCount);
                }
            }
        }
    }
    
    private void openLink(LinkData link) {
        UserSession session = repository.getUserData();
        // The link opens only with a session, through the universal link redirect from the
        // activity.
        if (session != null) {
            UniversalLink universalLink = new UniversalLink(
                    StringDecoder.decode(-439754570534333L),
                    link.getUrl()
            );
            universalLink.redirection(getActivity());
        }
    }
    
    private Category findCategory2(String categoryId, int categoryType) {
        Category category = null;
        UserSession session = repository.getUserData();
        if (session != null) {
            // A marker category id switches the lookup to the category type; otherwise the id is
            // used. If the session company has no match, the repository's coworker summary is
            // searched by id, and null is returned when both miss.
            category = StringDecoder.decode(-439028721061309L).equals(categoryId) ?
                    session.getCompany().getCategoryByType(categoryType) :
                    session.getCompany().getCategoryById(categoryId);
        }
        
        if (category == null) {
            CompanyGroups companyGroups = repository.getCoworkerSummary();
            if (companyGroups != null) {
                category = (Category) companyGroups.getCategoryMap().get(categoryId);
            }
        }
        return category;
    }
}
