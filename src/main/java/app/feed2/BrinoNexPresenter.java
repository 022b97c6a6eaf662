/*
 * Shows one user's profile page and that user's story wall. The user id is taken from the launch
 * arguments, and a FeedPresenterImpl held in `session` is asked for the profile and the stories.
 * The stories are filtered and turned into list rows for a StoryAdapter, which the BrinoNexView
 * displays. FeedPresenterImpl reports back through the FeedView callbacks (showPage, showStories,
 * clearList and others), and these route into onProfileLoaded, onStoriesLoaded and reloadStories.
 * The shared state is the story list, the profile, the ownership flag, the requested and loaded
 * counts, and two flags that keep local list edits and later reloads in step. setArguments must
 * run before any load, because most requests send userId, and profile must be set before the
 * helpers that dereference it run.
 */
package app.feed2;

import static strings.StringDecoder.decode;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.beans.Vote;
import com.valtevel.woworker.customviews.PopupView;
import com.valtevel.woworker.customviews.PopupItem;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.popup.OptionType;
import app.feed.StoryHolder;
import cache.DocumentCache;
import app.files.FileCreator;
import api.parser.DateUtils;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;
import chat.ChatHeaderItem;
import chat.ChatListItem;
import app.model3.NewsItem;
import app.model3.UserData;
import app.model3.UserSession;
import app.pages.factory.AreaIdList;
import holders.PostHolders;
import adapter.Presenter;

/**
 * Acts in two roles: as a Presenter it receives the view's user actions, and as a FeedView it
 * receives what FeedPresenterImpl reports back.
 */
public class BrinoNexPresenter implements FeedView, Presenter {
    private final static String TAG = decode(-315243468623293L);
    /**
     * Does the loading and caching; the constructor attaches this presenter to it, so its results
     * come back through the FeedView methods below.
     */
    private final FeedPresenter session;
    private final BrinoNexView view;
    private String userId;
    /**
     * Holds the filtered stories that are currently shown. It is null until the first load, and
     * loadStories uses that to ask for a full display.
     */
    private ArrayList<Story> stories;
    /**
     * Holds the count asked for by the last loadStories call; shouldShowLoadMore compares the
     * received list against it.
     */
    public int requestedCount = 0;
    /**
     * Set by reloadStories and cleared by the next loadStories that actually sends a request;
     * isRefreshing reports it.
     */
    private boolean reloadPending = false;
    /**
     * Holds the list size after the last accepted delivery; reloadStories asks for twice this
     * many.
     */
    private int loadedCount = 0;
    private UserData profile;
    private UserSession currentUser;
    /**
     * This map and the next two are read once in the constructor and serve the lookups in
     * getCompanyArea and getCategory.
     */
    private final HashMap<String, CompanyArea> companyAreasByName;
    private final HashMap<String, Category> categoriesByName;
    private final HashMap<Integer, Category> categoriesById;
    /**
     * Set after a local insert or delete so that the next story delivery is dropped instead of
     * overwriting the edited list.
     */
    private boolean pendingRefresh = false;
    /**
     * Created lazily by refreshAdapter. The media callbacks and notifyChanged dereference it
     * directly, so they may only be reached after the first refreshAdapter has built it.
     */
    private StoryAdapter adapter;
    private boolean ownProfile;
    /**
     * One-shot flag: openPersonalWallIfReady clears it the first time the profile carries a valid
     * date.
     */
    private boolean needsProfileCheck;

    public BrinoNexPresenter(BrinoNexView view) {
        this.view = view;
        this.session = new FeedPresenterImpl(view.getContext());
        // Attaching first means every later callback from the session lands in this object's
        // FeedView methods.
        session.attachView(this);
        // Snapshot of the signed-in user. Some methods use this copy, and others read
        // session.getUserData() again each time.
        this.currentUser = session.getUserData();
        this.companyAreasByName = session.getAreas3();
        this.categoriesByName = session.getCategories();
        this.categoriesById = session.getCategoryTypes();
        this.needsProfileCheck = true;
    }

    // -- HELPERS --------------------------------------------------------------------------------------------------------------------------------------

    private void openPersonalWallIfReady() {
        // Once the wall has been considered, later profile loads skip this whole check.
        if (!needsProfileCheck) return;

        // Dereferences profile, so this must only be called after a non-null profile is set, as
        // onProfileLoaded does.
        UserInfo info = profile.getInfo();
        // Returns before the flag is cleared, so a later profile load with a valid date can still
        // open the wall.
        if (info == null || !DateUtils.isValidDate(info.getValue())) return;
        needsProfileCheck = false;
        UserSession user = session.getUserData();
        if (user != null) {
            // The wall opens only if interaction and the personal wall are both enabled in the
            // user's config, the user is not a guest, and the page belongs to that same user.
            boolean enabled = user.getConfig().isInteractiveEnabled() && user.getConfig().isPersonalWallEnabled() && !user.isGuest();
            if (enabled && ownProfile)
                view.showPersonalWall(profile);
        }
    }

    private void updateOwnerFlag() {
        // Reset first, so a missing session or a different id leaves the page marked as not owned.
        ownProfile = false;
        UserSession user = session.getUserData();
        if (user != null) {
            // Comparing the signed-in id against userId means a still-null userId simply yields
            // false.
            if (user.getId().equals(userId)) {
                ownProfile = true;
            }
        }
    }

    private void showSessionList() {
        ArrayList<UserSession> items = session.getStoredUsers();
        view.showUsers(items);
    }

    private void reloadStories() {
        reloadPending = true;
        // For example, with 10 stories loaded this asks for 20. The flag set just above makes
        // loadStories request a full display.
        loadStories(loadedCount * 2);
    }

    private void openStory(StoryHolder item) {
        Story story = item.getStory();
        view.showStoryComment(story, decode(-314006518042045L), false);
    }

    private void showStoryActions(Story story) {
        ArrayList<PopupItem> items = new ArrayList<>();
        PopupItem options = new PopupItem();
        options.setId(0);
        options.setTitle(StringUtils.translate(decode(-315041605160381L)));
        PopupItem comments = new PopupItem();
        // The title takes its first character, upper-cased, from one translated string and the
        // rest from a second translated string.
        comments.setTitle(StringUtils.translate(decode(-315101734702525L)).substring(0, 1).toUpperCase() + StringUtils.translate(decode(-315166159211965L)).substring(1));
        comments.setId(1);
        items.add(options);
        items.add(comments);
        // Either choice closes the menu by returning true: entry 0 opens the story detail without
        // focusing the input, and entry 1 shows the comments.
        DialogUtils.showFilterDialog((BaseActivity) view.getActivity(), items, new PopupView.PopupListener() {
            @Override
            public boolean onItemSelected(PopupItem item) {
                switch (item.getId()) {
                    case 0:
                        openStoryDetail(story, false);
                        return true;
                    case 1:
                        showStoryDetail(story);
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    private ArrayList<Story> filterVisibleStories(ArrayList<Story> source) {
        ArrayList<Story> result = new ArrayList<>();
        // Returns an empty list, not null, when there is nothing to filter or interaction is not
        // allowed, so callers can call size and isEmpty on the result.
        if (source == null || !isInteractionAllowed())
            return result;
        ArrayList<Integer> areaTypes = new AreaIdList().getIds();
        for (Story story : source) {
            // Keeps only stories whose category type appears in the id list from AreaIdList.
            if (areaTypes.contains(story.getCategoryType()))
                result.add(story);
        }
        return result;
    }

    private String buildProfileTitle() {
        String fullName = profile.getName() + decode(-314010813009341L) + profile.getSurname();
        UserSession session = this.session.getUserData();
        // On one's own profile the title is a translated label. On anyone else's it is the name, a
        // separator and the surname.
        return (session != null && userId.equals(session.getId()))
                ? StringUtils.translate(decode(-314019402943933L))
                : fullName;
    }

    private boolean shouldShowLoadMore() {
        // True when the last request returned fewer stories than asked for; for example, 7
        // received of 20 requested.
        boolean hasMore = (requestedCount > 0
                && stories != null
                && stories.size() < requestedCount);
        // A null list counts as neither case, so the result is false before the first delivery.
        boolean empty = stories != null && stories.size() == 0;
        return hasMore || empty;
    }

    private boolean isPersonalWallEnabled2() {
        UserSession session = this.session.getUserData();
        // With no session at all this returns true, and otherwise it returns the config switch.
        return session == null || session.getConfig().isPersonalWallEnabled();
    }

    private boolean isInteractionAllowed() {
        UserSession session = this.session.getUserData();
        // Dereferences profile, so filterVisibleStories may only run once a profile is set.
        return session != null && !session.isGuest() && profile.getStatus() == 0;
    }

    private void showVoteDialog(Story story) {
        String imageUrl = decode(-314861216533949L);
        String userName = decode(-314865511501245L);
        // Falls back to the decoded defaults when no signed-in user was captured at construction.
        if (currentUser != null) {
            imageUrl = currentUser.getImageUrl();
            userName = currentUser.getFullName();
        }
        // The chosen option is handed to sendVote together with the same story.
        DialogUtils.showVoteDialog((BaseActivity) view.getActivity(), StringUtils.translate(decode(-314869806468541L)), (option, dialog) -> sendVote(story, option, dialog), userName, imageUrl);
    }

    /**
     * Ownership must be settled before updateInteractionState, which reads ownProfile. The cached
     * stories are filtered and the adapter rebuilt with them. The second argument to removeStory
     * is true only when no profile could be loaded.
     */
    @Override
    public void onFeedLoaded() {
        view.dismissDialog();
        // Asks the session to reload the feed before the profile and stories are read back.
        session.reloadFeed();

        // Sets the ownership flag, then pushes the refresh state that depends on it.
        updateOwnerFlag();
        updateInteractionState();

        // Reads the profile for userId; the steps below depend on it being non-null.
        profile = session.loadUser(userId);
        boolean refresh = false;
        if (profile != null) {
            view.showError(buildProfileTitle());
            stories = session.getCachedStories(userId);
            // Filtering has to come after the profile is assigned, because the filter checks the
            // profile status.
            stories = filterVisibleStories(stories);
            updateProfileStatus();
            // Passes true so the adapter is built or updated in its loading-more state.
            refreshAdapter(true);
            refresh = true;
        }
        session.removeStory(userId, !refresh);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void errorService(HappyException he) {
        view.errorService(he);
    }

    @Override
    public void showMessage(String message) {
        view.showToast(message);
    }

    @Override
    public boolean isOwnProfile() {
        return ownProfile;
    }

    @Override
    public void sendComment(String id, String message, boolean zero, boolean reloadComments) {
        // Only the id and the message reach the session; the two flags are not used here.
        session.addComment(id, message);
    }

    public void onUserModerated() {
    }

    @Override
    public void refresh() {
        // Loads the first 20 stories again.
        loadStories(20);
    }

    @Override
    public Lifecycle getLifecycle() {
        return ((ProfileHost) view).getLifecycle();
    }

    @Override
    public void cacheValue(String key, String value) {
        session.cacheValue(value, key);
    }

    @Override
    public void onGroupClick(int id) {
        // Unknown ids give null, and then nothing is shown.
        CompanyArea area = session.getGroup(id);
        if (area != null) {
            view.showArea(area);
        }
    }

    public void showStoryDetail(Story story) {
        boolean isPublic = isStoryPublic(story);
        view.showStoryComments(story, isPublic);
    }

    @Override
    public void openStoryPreview(Story story, int code) {
        boolean isPublic = isStoryPublic(story);
        view.showReactions(story, isPublic);
    }

    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    @Override
    public void setArguments(Bundle extras) {
        // A null bundle leaves any previously resolved userId unchanged; restoreState relies on
        // this method too.
        if (extras != null) {
            userId = extras.getString(decode(-313688690462141L));
            Coworker coworker = (Coworker) extras.getSerializable(decode(-313735935102397L));
            // The fallback order is the explicit id string, then the id of the passed coworker,
            // then the signed-in user. If none of these is present, userId stays null.
            if (userId == null) {
                if (coworker != null) {
                    userId = coworker.getId();
                } else {
                    UserSession userSession = session.getUserData();
                    if (userSession != null) {
                        userId = userSession.getId();
                    }
                }
            }
        }
    }

    @Override
    public Category getCategory(String categoryName, int categoryType) {
        // One decoded name switches the lookup to the map keyed by category type; any other name
        // is looked up by name. A missing key gives null in both cases.
        if (decode(-314513324182973L).equals(categoryName)) {
            return categoriesById.containsKey(categoryType)
                    ? categoriesById.get(categoryType)
                    : null;
        } else {
            return categoriesByName.containsKey(categoryName)
                    ? categoriesByName.get(categoryName)
                    : null;
        }
    }

    @Override
    public UserData getProfile() {
        return profile;
    }

    @Override
    public void onStoryOptions(Story story, View anchor) {
        ArrayList<app.ui.popups.PopupItem> items = new ArrayList<>();
        Bundle args = new Bundle();
        // The story author's name and id travel in the bundle so that each moderation handler
        // knows whom the action targets.
        args.putString(decode(-314689417842109L), story.getUserName());
        args.putString(decode(-314758137318845L), story.getUserId());
        items.add(new app.ui.popups.PopupItem(OptionType.OPTION_SILENCE, args, this::onSilenceStoryUser));
        items.add(new app.ui.popups.PopupItem(OptionType.OPTION_BLOCK, args, this::onBlockStoryUser));
        // The report entry has no handler here.
        items.add(new app.ui.popups.PopupItem(OptionType.OPTION_REPORT, args, null));
        view.bindCoworkers(anchor, items);
    }

    private void onSilenceStoryUser(Bundle args) {
        // Silencing and blocking a story author both end in onUserModerated.
        onUserModerated();
    }

    private void onBlockStoryUser(Bundle args) {
        onUserModerated();
    }

    private boolean isStoryPublic(Story story) {
        return story.isPublic();
    }

    @Override
    public void openDocument(String url) {
        Document document = new Document();
        document.setName(decode(-314818266860989L));
        document.setType(decode(-314844036664765L));
        document.setUrl(url);
        // The document is handed to the view only when DocumentCache does not already hold it
        // under its cache name.
        boolean cached = new DocumentCache(view.getContext()).isCached(document.getNameCache());
        if (!cached)
            view.showDocument(document);
    }

    @Override
    public NewsItem getNewsItem(String cacheKey) {
        String cachedValue = session.getCachedValue(cacheKey);
        NewsItem newsItem = null;
        // A parse failure is logged, and null is returned instead of a partial item.
        try {
            newsItem = ProfileParser.parseNewsItem(cachedValue);
        } catch (HappyException err) {
            Logger.logError(decode(-314384475164093L),
                    decode(-314457489608125L), err);
        }
        return newsItem;
    }

    @Override
    public void refreshProfile() {
        // Nothing is requested until a profile has been loaded.
        if (profile != null) {
            session.removeStory(userId, false);
        }
    }

    @Override
    public void onProfileTypeChanged(int profileType) {
        session.removeStory(userId, false);
    }

    @Override
    public void onProfileLoaded(UserData userData) {
        // Assigned even when null, so a failed load clears the previous profile.
        profile = userData;
        if (userData != null) {
            // The profile is set above, so the stories that come back can pass the profile-status
            // filter.
            loadStories(20);
            updateProfileStatus();
            view.showError(buildProfileTitle());
            view.onRefreshDone();
            view.showPageDetail(userData);
            // Runs last so that the wall can open over the page that was just shown.
            openPersonalWallIfReady();
        }
    }

    @Override
    public void onStoriesLoaded(ArrayList<Story> fetchedStories) {
        // a local insert or removal already refreshed the list, so one reload is skipped
        boolean showAll = false;
        // When the flag is set it is consumed, and this delivery is dropped; both the list and
        // loadedCount keep their locally edited values.
        if (!pendingRefresh) {
            stories = filterVisibleStories(fetchedStories);
            showAll = true;
        } else {
            pendingRefresh = false;
        }
        if (showAll) {
            // Remembered so that reloadStories can ask for double the current amount.
            loadedCount = stories.size();
            refreshAdapter(false);
        }
    }

    @Override
    public void onAttachmentCreated(String name) {
        FileCreator fileCreator = new FileCreator(getActivity());
        // The file is created from the given name and handed to the adapter as a file URI.
        File file = fileCreator.createFile(name);
        Uri originalUri = Uri.fromFile(file);
        adapter.setAttachment(originalUri);
    }

    @Override
    public void onFileSelected(Uri uri, String name) {
        FileCreator fileCreator = new FileCreator(getActivity());
        File file = fileCreator.createFile(name);
        // The picked content URI and the newly created local file go to the adapter together.
        adapter.setMedia(uri, Uri.fromFile(file));
    }

    @Override
    public void onFileCaptured(String name) {
        FileCreator fileCreator = new FileCreator(getActivity());
        File file = fileCreator.createFile(name);
        // A captured file has no source URI, so only the local file is passed.
        adapter.setMedia(null, Uri.fromFile(file));
    }

    @Override
    public void notifyChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void release() {

    }

    @Override
    public boolean canChat() {
        UserSession session = this.session.getUserData();
        // Chat is allowed only when there is a session, interaction and chat are enabled in its
        // config, a profile is loaded, and both the profile's chat status and its status are 0.
        if ((session != null)
                && (session.getConfig().isInteractiveEnabled())
                && (session.getConfig().isChatEnabled())
                && (profile != null)
                && (profile.getChatStatus() == 0)
                && (profile.getStatus() == 0)
        )
            return true;
        else return false;
    }

    @Override
    public void markAsRead() {
        session.markAsRead(userId);
    }

    @Override
    public void onStoryViewed(Story story) {

    }

    @Override
    public void onSessionSelected(Object user) {
        boolean signedIn = false;
        if (user != null) {
            // The object must be a UserSession; anything else fails the cast.
            UserSession candidate = (UserSession) user;
            signedIn = true;
            session.saveSession(candidate.getId());
            view.clearSelection();
        }
        // A null selection leads to the retry view instead of a session change.
        if (!signedIn)
            showNoSessionView();
    }

    @Override
    public void updateStory(Story story, boolean shouldShare) {
        if (session != null) {
            session.setFavorite(story, shouldShare);
        }
    }

    @Override
    public CompanyArea getCompanyArea(String areaName) {
        // One decoded name means the default area. Any other name is looked up in the map and
        // gives null if absent. A null name fails on equals.
        if (!areaName.equals(decode(-314504734248381L)))
            return companyAreasByName.containsKey(areaName)
                    ? companyAreasByName.get(areaName)
                    : null;
        return AppUtils.getDefaultArea();
    }

    @Override
    public void onVoteClick(Story story) {
        // The vote menu is offered only for stories written by someone else; currentUser must be
        // non-null here.
        if (!story.getUserId().equals(currentUser.getId())) {
            ArrayList<PopupItem> items = new ArrayList<>();
            PopupItem option = new PopupItem();
            option.setId(0);
            option.setTitle(StringUtils.translate(decode(-314521914117565L)));

            PopupItem option2 = new PopupItem();
            option2.setTitle(StringUtils.translate(decode(-314577748692413L)));
            option2.setId(1);
            items.add(option);
            items.add(option2);
            DialogUtils.showFilterDialog((BaseActivity) view.getActivity(), items, new PopupView.PopupListener() {
                @Override
                public boolean onItemSelected(PopupItem item) {
                    switch (item.getId()) {
                        case 0:
                            // Entry 0 opens the detail without focusing the input, and entry 1
                            // opens the vote dialog.
                            openStoryDetail(story, false);
                            break;
                        case 1:
                            showVoteDialog(story);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onAreaClick(CompanyArea area) {
        view.showArea(area);
    }

    @Override
    public void onPublish() {
        // Publishing always starts from the default category and area.
        Category category = AppUtils.getDefaultCategory();
        CompanyArea area = AppUtils.getDefaultArea();
        view.showCategoryArea(category, area);
    }

    @Override
    public void onCommentsClick(Story story) {
        // Reviewed stories ignore the tap. With no comments yet, the comments view opens. If the
        // user has already commented (value 1), the detail opens directly. Otherwise a small menu
        // offers both routes.
        if (!story.isReviewed()) {
            if (story.getNumberComments() > 0) {
                if (story.getCommented() == 1) {
                    openStoryFromList(story, false);
                } else {
                    showStoryActions(story);
                }
            } else {
                showStoryDetail(story);
            }
        }
    }

    @Override
    public void onReactionsClick(Story story) {
        // Follows the same pattern as comments. A story the user reacted to (value 1) opens with
        // the input focused, a story with no reactions opens the reactions preview, and otherwise
        // a menu is shown.
        if (!story.isReviewed()) {
            if (story.getNumberReactions() > 0) {
                if (story.getReacted() == 1) {
                    openStoryFromList(story, true);
                } else {
                    showReactionDialog(story);
                }
            } else {
                openStoryPreview(story, -1);
            }
        }
    }

    @Override
    public void onStoryPublished(Story story) {
        // Only public stories are put at the head of the list. The list must already be non-null
        // at this point.
        if (story != null && story.isPublic()) {
            stories.add(0, story);
            ArrayList<ChatListItem> newData = buildFeedItems();
            adapter.setItems(newData);
            // Keeps the next delivery from replacing the list that was just edited.
            pendingRefresh = true;
        }
        // The reload request is sent even when the story was not inserted.
        session.removeStory(userId, false);
    }

    @Override
    public void onStoryDeleted(Story story) {
        boolean removed = false;
        // Stops after the first story that compare reports as equal. If none matches, the list is
        // unchanged but is still rebuilt.
        for (int i = 0; i < stories.size() && !removed; i++) {
            if (stories.get(i).compare(story)) {
                stories.remove(i);
                removed = true;
            }
        }
        ArrayList<ChatListItem> newData = buildFeedItems();
        adapter.setItems(newData);
        pendingRefresh = true;
        session.removeStory(userId, false);
    }

    @Override
    public void downloadDocument(Document item) {
        session.downloadDocument(item);
    }

    @Override
    public void onOptionClick(String option) {
        view.openOption(option);
    }

    @Override
    public void onNewPostClick() {
        view.showNewPost();
    }

    @Override
    public void onShareClick(int viewType, Story item, View anchor) {
        String page = decode(-314599223528893L);
        String title = item.getTitle();
        String websiteUrl = null;
        String contentId = item.getId();
        // View types 5, 6 and 7 share one page. A share URL is added only for news categories that
        // have a non-empty share URL.
        if (viewType == 5
                || viewType == 7
                || viewType == 6) {
            page = decode(-314603518496189L);
            if (AppUtils.isNewsCategory(item.getCategoryType())) {
                if (!TextUtils.isEmpty(item.getShareUrl())) {
                    websiteUrl = item.getShareUrl();
                }
            }
        } else if (viewType == 4) {
            page = decode(-314624993332669L);
        } else if (viewType == 10) {
            page = decode(-314655058103741L);
            // For view type 10 the title gets a separator and the event date appended. Any other
            // view type keeps the default page and title.
            title = title + decode(-314680827907517L) + item.getIdEventDate();
        }
        view.bindStoryView(anchor, page, title, websiteUrl, contentId, false);
    }

    @Override
    public void reloadProfile(boolean cancelable) {
        // The flag is passed straight through to the session.
        session.removeStory(userId, cancelable);
    }

    @Override
    public void onStoryChecked(boolean isChecked, Story item) {

    }

    // -- FEED VIEW: what FeedPresenterImpl reports ----------------------------------------------------------------------------------------------------

    /**
     * The profile page has no search.
     */
    @Override
    public String getSearchQuery() {
        return null;
    }

    @Override
    public void clearSearch() {
    }

    @Override
    public void showStories(ArrayList<Story> stories) {
        onStoriesLoaded(stories);
    }

    @Override
    public void showProgress(String msg) {
        view.showToast(msg);
    }

    /**
     * The profile request returned no profile.
     */
    @Override
    public void onNoData() {
        view.showNoResults();
    }

    @Override
    public void onResult(Object result) {
    }

    /**
     * Only the end of a refresh is reported here; whether the page may refresh is decided by
     * updateInteractionState.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            view.onRefreshDone();
        }
    }

    @Override
    public void resetView() {
    }

    /**
     * A comment was sent: the stories are loaded again.
     */
    @Override
    public void clearList() {
        reloadStories();
    }

    @Override
    public boolean isListEmpty() {
        // A null list counts as empty.
        return stories == null || stories.isEmpty();
    }

    @Override
    public void applyArea(CompanyArea companyArea, boolean force, boolean downloadGroup, boolean loadMenu) {
        if (companyArea != null) {
            view.showArea(companyArea);
        }
    }

    @Override
    public void showArea(CompanyArea area) {
        view.showArea(area);
    }

    @Override
    public boolean isPageActive() {
        return profile != null && profile.isActive();
    }

    @Override
    public String getTitle() {
        return profile != null ? buildProfileTitle() : null;
    }

    @Override
    public void showStory(Story story) {
        view.showStoryDetail(story);
    }

    @Override
    public void showDocument(Document document) {
        view.showDocument(document);
    }

    @Override
    public void showAlert(String message) {
        view.showDialog(null, message);
    }

    @Override
    public boolean hasPermission(String sessionId, String permission) {
        // The session id is not consulted; only the runtime grant for the view's context decides.
        return androidx.core.content.ContextCompat.checkSelfPermission(view.getContext(), permission)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void reloadList() {
        reloadStories();
    }

    @Override
    public ArrayList<app.ui.popups.PopupItem> getAllItems() {
        return getProfileOptions();
    }

    @Override
    public ArrayList<app.ui.popups.PopupItem> getSelectedItems() {
        return getSessionOptions();
    }

    /**
     * The profile arrived from the backend.
     */
    @Override
    public void showPage(UserData userData) {
        onProfileLoaded(userData);
    }

    @Override
    public void restoreState(Bundle state) {
        setArguments(state);
    }

    @Override
    public void openUri(Uri uri, String title) {
        // Opens the URI with a plain view intent; the title is not passed along.
        view.getActivity().startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, uri));
    }

    @Override
    public UserData getPage() {
        return profile;
    }

    @Override
    public boolean isRefreshing() {
        // loadStories clears this flag as soon as it sends a request. So it stays true after a
        // reload only when no request went out, that is, with no session or a guest session.
        return reloadPending;
    }

    /**
     * Replaces the shown copy of the story.
     */
    @Override
    public void updateStory(Story story) {
        // Does nothing until both a list and an adapter exist.
        if (stories != null && adapter != null) {
            for (int i = 0; i < stories.size(); i++) {
                // Every matching entry is replaced, whereas onStoryDeleted stops at the first
                // match.
                if (stories.get(i).compare(story)) {
                    stories.set(i, story);
                }
            }
            adapter.setItems(buildFeedItems());
        }
    }

    @Override
    public void showToast(String message) {
        view.showToast(message);
    }

    // -- AUXILIARIES ----------------------------------------------------------------------------------------------------------------------------------

    private void showNoSessionView() {
        view.showRetry();
    }

    private void closeSession() {
        view.finishLoading();
    }

    private void onUnblockUser(Bundle args) {
        // Unblocking, silencing and blocking the profile user all reload with true passed to
        // removeStory.
        session.removeStory(userId, true);
    }

    private void onSilenceUser(Bundle args) {
        session.removeStory(userId, true);
    }

    private void onBlockUser(Bundle args) {
        session.removeStory(userId, true);
    }

    private void onAddSession(Bundle item) {
        showNoSessionView();
    }

    private void onChangeSession(Bundle item) {
        showSessionList();
    }

    private void onCloseSession(Bundle item) {
        closeSession();
    }

    private void onReloadClick(View view) {
        reloadStories();
    }

    private void onRetryClick(View view) {
        reloadStories();
    }

    private void openStoryFromList(Story story, boolean input) {
        openStoryDetail(story, input);
    }

    private void openStoryDetail(Story story, boolean autoFocusInput) {
        // Stories of category type 4 open the plain detail. Every other type opens the comment
        // view tagged with its category name.
        if (story.getCategoryType() != 4) {
            String categoryTag = AppUtils.getCategoryName(false, story.getCategoryType());
            view.showStoryComment(story, categoryTag, autoFocusInput);
        } else view.showStoryDetail(story);
    }

    private void onItemClick(View view, int adapterPosition, Object item) {
        // The personal-wall setting is pushed to the adapter again before each open, because the
        // session config may have changed.
        adapter.setPersonalWallEnabled(isPersonalWallEnabled2());
        if (item instanceof StoryHolder) {
            openStory((StoryHolder) item);
        }
    }

    private void sendVote(Story story, Object optionObject, AlertDialog dialog) {
        Vote option = (Vote) optionObject;
        // The option must be a Vote; the story id and the vote go to the session.
        session.vote(story.getId(), option);
    }

    private void refreshAdapter(boolean more) {
        // Rows are built first, so buildFeedItems needs both a non-null stories list and a loaded
        // profile.
        ArrayList<ChatListItem> newData = buildFeedItems();
        if (adapter == null) {
            // With no profile or no captured user the adapter is not created, and the next call
            // tries again.
            if (profile != null && currentUser != null) {
                Context context = view.getContext();
                ProfileHost view2 = (ProfileHost) view;
                Activity activity = view.getActivity();
                boolean ownPage = this.ownProfile;
                UserSession user = currentUser;
                PostHolders.ItemClickListener itemClickListener = (v, position, item) -> onItemClick(v, position, item);
                View.OnClickListener reloadClickListener = v -> onReloadClick(v);
                // The adapter gets the ownership flag as it stands now, and this presenter is
                // passed as its callback target.
                adapter = new StoryAdapter(context, view2, activity, newData, ownPage, user, itemClickListener, reloadClickListener, this, more);
                view.attachPresenter(adapter);
            }
        } else {
            adapter.setItems(newData);
            // The `more` flag is true only when called from onFeedLoaded.
            adapter.setLoadingMore(more);
        }
        view.showCategories(newData);
        view.setAdapter(session.getFeedAdapter());
        if (adapter != null) {
            // When fewer stories came back than were requested, or the list is empty, the listener
            // is removed. Otherwise a tap reloads through onRetryClick; for example, 20 received
            // of 20 requested attaches it.
            if (shouldShowLoadMore())
                adapter.setOnLoadMoreClickListener(null);
            else adapter.setOnLoadMoreClickListener(this::onRetryClick);
        }
    }

    private void updateInteractionState() {
        UserSession session = this.session.getUserData();
        boolean interactive = false;
        if (session != null) {
            if (ownProfile) {
                // Refreshing is enabled only on one's own page, with interaction and the personal
                // wall enabled and a non-guest user. Any other case sends false.
                if (session.getConfig().isInteractiveEnabled() && session.getConfig().isPersonalWallEnabled() && !session.isGuest()) {
                    interactive = true;
                }
            }
        }
        view.setRefreshing(interactive);
    }

    private void updateProfileStatus() {
        String message = decode(-313774589808061L);
        int icon = 0;
        boolean visible = true;
        // Status 0 hides the banner. Status 1 shows the muted icon. Any other value shows the
        // blocked icon, with a message that depends on whether the signed-in user did the
        // blocking.
        if (profile.getStatus() != 0) {
            if (profile.getStatus() == 1) {
                icon = R.drawable.profile_icon_muted;
                message = StringUtils.translate(decode(-313778884775357L));
            } else {
                icon = R.drawable.profile_icon_blocked;
                if (profile.isBlockedByMe()) {
                    message = StringUtils.translate(decode(-313851899219389L));
                } else {
                    message = StringUtils.translate(decode(-313924913663421L));
                }
            }
        } else {
            visible = false;
        }
        view.setTabSelected(visible, message, icon);
    }

    private ArrayList<ChatListItem> buildFeedItems() {
        ArrayList<ChatListItem> adapterItems = new ArrayList<>();
        // The first row is always a header of type 15 that carries the profile.
        adapterItems.add(new ChatListItem(15, profile, new ChatHeaderItem(decode(-313993633140157L), 0, 0)));
        // For example, 3 stories give 5 rows: the header, three story rows of type 12, and a
        // footer of type 13. An empty list gives the header and a single row of type 16.
        if (!stories.isEmpty()) {
            for (Story story : stories) {
                adapterItems.add(new ChatListItem(12, story, story.getVideo()));
            }
            adapterItems.add(new ChatListItem(13, null, new ChatHeaderItem(decode(-314002223074749L), 0, 0)));
        } else {
            adapterItems.add(new ChatListItem(16, null, new ChatHeaderItem(decode(-313997928107453L), 0, 0)));
        }
        return adapterItems;
    }

    private void showReactionDialog(Story story) {
        ArrayList<PopupItem> items = new ArrayList<>();
        PopupItem reactions = new PopupItem();
        reactions.setId(0);
        reactions.setTitle(StringUtils.translate(decode(-314921346076093L)));

        PopupItem viewPost = new PopupItem();
        viewPost.setTitle(StringUtils.translate(decode(-314981475618237L)));
        viewPost.setId(1);
        items.add(reactions);
        items.add(viewPost);
        DialogUtils.showFilterDialog((BaseActivity) view.getActivity(), items, new PopupView.PopupListener() {
            @Override
            public boolean onItemSelected(PopupItem item) {
                switch (item.getId()) {
                    case 0:
                        // Entry 0 opens the detail with the input focused, and entry 1 opens the
                        // reactions preview.
                        openStoryDetail(story, true);
                        return true;
                    case 1:
                        openStoryPreview(story, -1);
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    private void loadStories(int numberOfStories) {
        UserSession session = this.session.getUserData();
        // With no session nothing happens, and requestedCount and reloadPending keep their values.
        if (session != null) {
            if (!session.isGuest()) {
                requestedCount = numberOfStories;
                // A full display is requested on the very first load, when stories is still null,
                // or after reloadStories; for example, the first refresh sends 20 with showsAll
                // true.
                boolean showsAll = this.stories == null || reloadPending;
                reloadPending = false;
                this.session.loadStories(numberOfStories, showsAll, userId);
            } else {
                view.finishLoading();
                // Guests get an empty list at once, without a request.
                stories = new ArrayList<>();
                refreshAdapter(false);
            }
        }
    }

    @Override
    public ArrayList<app.ui.popups.PopupItem> getProfileOptions() {
        ArrayList<app.ui.popups.PopupItem> items = new ArrayList<>();
        if (profile != null) {
            Bundle args = new Bundle();
            args.putString(decode(-314066647584189L), profile.getName() + decode(-314135367060925L) + profile.getSurname());
            args.putString(decode(-314143956995517L), profile.getId());
            boolean block = false;
            boolean mute = false;
            boolean unblock = false;
            // Status 0 offers silence and block. Status 1 offers unblock and block. Status 2
            // offers unblock and silence. Any other status offers only report.
            if (profile.getStatus() == 0) {
                block = true;
                mute = true;
            } else if (profile.getStatus() == 1) {
                unblock = true;
                block = true;
            } else if (profile.getStatus() == 2) {
                unblock = true;
                mute = true;
            }
            // The list order is unblock, silence, block, and report is always last.
            if (unblock) {
                items.add(new app.ui.popups.PopupItem(OptionType.OPTION_UNBLOCK, args, this::onUnblockUser));
            }
            if (mute) {
                items.add(new app.ui.popups.PopupItem(OptionType.OPTION_SILENCE, args, this::onSilenceUser));
            }
            if (block) {
                items.add(new app.ui.popups.PopupItem(OptionType.OPTION_BLOCK, args, this::onBlockUser));
            }
            items.add(new app.ui.popups.PopupItem(OptionType.OPTION_REPORT_USER, args, null));
        }
        return items;
    }

    @Override
    public ArrayList<app.ui.popups.PopupItem> getSessionOptions() {
        ArrayList<app.ui.popups.PopupItem> items = new ArrayList<>();
        PermissionChecker permissionChecker = new PermissionChecker(view.getActivity(), ownProfile);
        // Adding a session depends on the permission check. Switching sessions additionally needs
        // more than one stored user.
        if (permissionChecker.isAllowed()) {
            items.add(new app.ui.popups.PopupItem(OptionType.OPTION_ADD_SESSION, null, this::onAddSession));
            if (session.getStoredUsers().size() > 1) {
                items.add(new app.ui.popups.PopupItem(OptionType.OPTION_CHANGE_SESSION, null, this::onChangeSession));
            }
        }
        // Closing the session is offered in every case.
        items.add(new app.ui.popups.PopupItem(OptionType.OPTION_CLOSE_SESSION, null, this::onCloseSession));
        return items;
    }

    @Override
    public String getHomeId() {
        // currentUser must be non-null, and so must its company.
        return AppUtils.createHomeArea(currentUser.getCompany().getHomeIcon()).getId();
    }

    @Override
    public String getUserId() {
        return currentUser.getId();
    }

    @Override
    public String getSourceTag() {
        return decode(-315230583721405L);
    }

    @Override
    public void onAreaResult(CompanyArea area, boolean matchesLocation, boolean userInUserAreas, boolean isMandatory) {
        // A found area is shown. Otherwise, if the user belongs to the user areas, an info line
        // with the profile's full name is shown. Otherwise a dialog appears only when the result
        // both matches the location and is mandatory.
        if (area != null) {
            view.showArea(area);
        } else if (userInUserAreas) {
            view.showUserAreaInfo(profile.getName() + decode(-314204086537661L) + profile.getSurname());
        } else {
            if (matchesLocation && isMandatory) {
                view.showDialog(StringUtils.translate(decode(-314212676472253L)), StringUtils.translate(decode(-314320050654653L)));
            }
        }
    }

    @Override
    public boolean canDeleteComment(String status, String type) {
        boolean allowCommentDeletion = false;
        // Only type "3" can be deleted, and only when the status value equals the viewed user's
        // id. For example, type "3" with status equal to userId gives true, while type "2" always
        // gives false.
        if (String.valueOf(3).equals(type)) {
            allowCommentDeletion = status.equals(userId);
        }
        return allowCommentDeletion;
    }

    @Override
    public void openProfile(String postId, String fileName, String originalContent) {
        // The dialog opens only when profiles are enabled and the post id differs from the loaded
        // profile's id; both currentUser and profile must be non-null.
        if (currentUser.getConfig().isProfileEnabled() && !profile.getId().equals(postId)) {
            view.showShareDialog(postId, fileName, originalContent);
        }
    }

    @Override
    public boolean isProfileActive() {
        // With a session present, profile must be non-null, because isActive is called on it.
        return session.getUserData() != null ? profile.isActive() : false;
    }
}
