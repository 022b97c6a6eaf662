/*
 * Presenter between a FeedView and both local storage (AppDatabase, SecurePrefs) and the network
 * helpers in app.api and poll. Most request methods read the current UserSession and do nothing
 * without one. Otherwise they build a URL from the session id plus device model and app version,
 * may show a toast, and pass themselves as the callback. Callbacks touch the view only when it is
 * non-null; setView must come first for getCompanyArea and openDocument, which call
 * view.getActivity(). Feed loads return cached HomeData at once. They put the cached raw text in a
 * Bundle so the callback can skip redrawing when the server returns the same text.
 */
package app.feed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import base.BasePresenter;

import com.valtevel.woworker.beans.Banner;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Vote;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;

import java.util.ArrayList;
import java.util.HashMap;

import api.parser.DeviceInfo;
import api.parser.DocumentDownloadTask;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.api.BannerVisitReporter;
import app.api.ConfirmAction;
import app.api.FeedRequest;
import app.api.FilterLoader;
import app.api.ItemRemover;
import app.api.ResourceSender;
import app.api.SettingsRequest;
import app.api.StatusLoader;

import app.area2.AreaSelectionListener;
import app.area2.AreaSelectionPresenter;

import app.data.SecurePrefs;
import app.data.ServiceResponse;

import app.model3.CompanyGroups;
import app.model3.HomeData;
import app.model3.LoginConfig;
import app.model3.NewsItem;
import app.model3.UserSession;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import autoplay.AutoplayState;

import poll.PollRequest;

import strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import cache.DocumentCache;

/**
 * Implements each helper's callback interface so that `this` can be handed to every request;
 * results and errors come back through the on... and failure methods below.
 */
class FeedPresenter implements FeedContract, FeedRequest.FeedRequestCallback, FilterLoader.FilterLoaderCallback, ConfirmAction.ConfirmActionCallback, PollRequest.PollRequestCallback, StatusLoader.StatusLoaderCallback, ResourceSender.ResourceSenderCallback, BasePresenter, AreaSelectionListener, SettingsRequest.SettingsCallback, ItemRemover.ItemRemoveCallback {

    private final Context context;
    private final AppDatabase storage;
    /**
     * May be null; callbacks check it before updating the UI, except onRemoveFailed.
     */
    private FeedView view;
    /**
     * Last page passed to loadFeed or loadFeedFiltered; onFilterLoaded reads it to decide whether
     * to persist a response.
     */
    private int page = 0;

    public FeedPresenter(Context context) {
        this.context = context;
        // Storage is the shared AppDatabase instance for this context, used for every cached value
        // read or written here.
        storage = AppDatabase.getInstance(context);
    }

    @Override
    public NewsItem loadItem(String id) {
        // The item is kept as a string under a per-id key; if it is absent or fails to parse,
        // HappyException is swallowed and null is returned.
        final String key = PreferenceKeys.getItemKey(id);
        final String info = storage.loadValue(key);
        NewsItem ob = null;
        try {
            ob = ProfileParser.parseNewsItem(info);
        } catch (HappyException e) {}

        return ob;
    }

    /**
     * Parses the per-user cached company areas. Returns null when there is no session or parsing
     * throws; getCategories relies on that null to skip merging.
     */
    private CompanyGroups loadCachedData() {
        UserSession user = getUserData();
        if (user != null) {
            final String key = PreferenceKeys.getCompanyAreasKey(user.getId());
            final String org = storage.loadValue(key);
            try {
                return ProfileParser.parseCompanyAreaResponse(org);
            } catch (HappyException e) {
            }
        }
        return null;
    }

    @Override
    public void requestPage(final String id, final int page, int code) {
        UserSession user = getUserData();
        if(user != null) {
            String url = UrlBuilder.buildPageUrl(user.getSessionId(), id, page, DeviceInfo.getDeviceModel(this.context), DeviceInfo.getAppVersion(this.context));
            if (view != null) view.showToast(StringUtils.translate(StringDecoder.decode(-403535111327165L)));
            Bundle bundle = new Bundle();
            // Stores `code` under the same key that onResourceSent reads, so the value comes back
            // unchanged to view.setTotalCount when the send completes.
            bundle.putInt(StringDecoder.decode(-403573766032829L), code);
            ResourceSender.fetch(url, bundle, this);
        }
    }

    @Override
    public ArrayList<Banner> filterDismissedBanners(ArrayList<Banner> bannersList) {
        ArrayList<Banner> banners = new ArrayList<>();
        for (Banner b : bannersList) {
            // A banner is kept only when SecurePrefs reports its id as not enabled; an empty input
            // list yields an empty result.
            if (!SecurePrefs.isEnabledFor(context, b.getId())) {
                banners.add(b);
            }
        }
        return banners;
    }

    @Override
    public CompanyArea getCompanyArea(int id) {
        CompanyArea area = null;
        if (getUserData() != null) {
            // Creates a new AreaSelectionPresenter on each call with this presenter as listener,
            // which needs a non-null view for getActivity(); without a session it returns null.
            area = new AreaSelectionPresenter(view.getActivity(), getUserData(), this).getArea(String.valueOf(id), false, true, true, 1550);
        }
        return area;
    }

    @Override
    public void markBannerRead(Banner banner) {
        UserSession user = getUserData();
        if(user != null) {
            String url = UrlBuilder.buildBannerVisitUrl(user.getSessionId(),
                    banner.getId()
                    , DeviceInfo.getDeviceModel(context),
                    DeviceInfo.getAppVersion(context));
            // Fire-and-forget report: no callback is registered, so the view gets no result or
            // error.
            BannerVisitReporter.reportBannerVisit(url);
        }
    }

    @Override
    public void onResourceSent(ServiceResponse response, Bundle args) {
        if (view != null) {
            // Reads back the value requestPage put in the bundle.
            int code = args.getInt(StringDecoder.decode(-403573766032829L));
            view.setTotalCount(code);
            view.finishLoading();
        }
    }

    @Override
    public void onAreaSelected(final CompanyArea entry, boolean condition, boolean condition1, boolean condition2) {
        // Only the last flag reaches the view, as showCoworker; the other two are ignored.
        if(view != null) view.showArea(entry, condition2);
    }

    @Override
    public void onAreaWithCoworker(CompanyArea area, boolean condition,
                                   Coworker coworker) {

    }

    @Override
    public void onFilterLoaded(HomeData homeData, Bundle bundle, String raw) {
        if (view != null) {
            // This is the cached raw text that loadFeedFiltered put in the bundle. The feed is
            // redrawn only when there was no cache or the server text differs. For example, cache
            // "A" and response "A" skip showFeed, while "A" against "B" redraws.
            final String currentFilter = bundle.getString(StringDecoder.decode(-403221578714557L));
            if (TextUtils.isEmpty(currentFilter) || !raw.equals(currentFilter)) {
                if (homeData != null) {

                    String area = bundle.getString(StringDecoder.decode(-403247348518333L));
                    String value = bundle.getString(StringDecoder.decode(-403273118322109L));
                    String user = bundle.getString(StringDecoder.decode(-403311773027773L));

                    // The response is written to storage only when the last requested page is 20;
                    // for any other page it is shown but not cached.
                    if (page == 20) {
                        final String key = PreferenceKeys.getFeedKey(area, value, user);
                        storage.saveValue(key, raw);
                    }

                    view.showFeed(homeData);
                }
            }
            // Runs whether or not the feed was redrawn, so the loading state always ends once a
            // view is attached.
            view.hideMessage();
            view.finishLoading();
        }
    }

    @Override
    public void onRemoved() {
        // Reached after the ItemRemover request sent by toggleStoryLike succeeds.
        if (view != null) view.showEmpty();
    }

    @Override
    public void onDocumentDeleted(Document document) {

    }

    @Override
    public void onDocumentOpened(Document document) {

    }

    @Override
    public void onFilterLoadedEmpty(HappyException e) {

    }

    /**
     * Parses the per-user stored login configuration, or returns null when there is no session or
     * parsing fails. loadFeed sends no network request while this is null.
     */
    public LoginConfig loadUserProfile() {
        LoginConfig profile = null;
        UserSession user = getUserData();
        if(user != null) {
            final String key = PreferenceKeys.getUserProfileKey(user.getId());
            final String authData = storage.loadValue(key);
            try {
                profile = ProfileParser.parseLoginConfig(authData);
            } catch (HappyException e) {
            }
        }
        return profile;
    }

    @Override
    public void sendVote(String id, Vote vote) {
        UserSession user = getUserData();
        if(user != null) {
            String uuid = null;
            // Only anonymous votes carry the stored per-user value; otherwise null goes into the
            // URL. The result arrives in onStatusLoaded or onStatusFailed.
            if (vote.isAnnonymous()) {
                uuid = storage.getByKey(user.getId());
            }
            String url = UrlBuilder.voteUrl(user.getSessionId(), id, vote.getValue(), uuid,
                    DeviceInfo.getDeviceModel(context), DeviceInfo.getAppVersion(context));
            if (view != null)
                view.showToast(StringUtils.translate(StringDecoder.decode(-403500751588797L)));
            StatusLoader.fetch(url, this);
        }
    }

    @Override
    public String getUserId() {
        // Without a session the decoded default is returned; with one, the value stored under the
        // user-id key.
        String id = StringDecoder.decode(-403462096883133L);
        UserSession user = getUserData();
        if(user != null) {
            id = storage.loadValue(PreferenceKeys.getUserIdKey(user.getId()));
        }
        return id;
    }

    @Override
    public void openDocument(Document doc) {
        // Requires an attached view for its Activity; this presenter is passed to the task as its
        // callback.
        DocumentDownloadTask task = new DocumentDownloadTask(view.getActivity(), doc, this, 100);
        task.execute();
    }

    public String getEncryptedUserId() {
        // Same pattern as getUserId, but the session case uses storage.getByKey, the value
        // sendVote adds for anonymous votes; loadFeedFiltered puts it into its URLs.
        String value = StringDecoder.decode(-402963880676797L);
        UserSession user = getUserData();
        if(user != null) {
            value = storage.getByKey(user.getId());
        }
        return value;
    }

    @Override
    public void failureCall(HappyException e) {
        if (view != null) {
            view.errorService(e);
            view.finishLoading();
        }
    }

    @Override
    public void onActionDone() {
        if (view != null) {
            view.dismissDialog();
            view.finishLoading();
        }
    }

    @Override
    public void onCoworkersLoaded(ArrayList<Coworker> coworkers, String raw, Bundle args) {
        if (view != null) {
            // An empty list is not passed to the view, but loading still finishes.
            if (!coworkers.isEmpty()) view.showCoworkers(coworkers);
            view.finishLoading();
        }
    }

    @Override
    public HashMap<String, CompanyArea> getAreasMap() {
        HashMap<String, CompanyArea> areas = new HashMap<>();
        UserSession user = getUserData();
        if (user != null) {
            // Session areas go in first. Cached groups parsed below overwrite entries with the
            // same id, so if id "3" appears in both, the cached area wins. A missing or unparsable
            // cache leaves only the session areas.
            for (CompanyArea area : user.getCompany().getAreas()) {
                areas.put(area.getId(), area);
            }

            final String key = PreferenceKeys.getCompanyAreasKey(user.getId());
            final String org = storage.loadValue(key);
            if (org != null) {
                CompanyGroups cached = null;
                try {
                    cached = ProfileParser.parseCompanyAreaResponse(org);
                } catch (HappyException e) {
                }
                if (cached != null) {
                    for (CompanyArea area : cached.getGroups()) {
                        areas.put(area.getId(), area);
                    }
                }
            }
        }
        return areas;
    }

    @Override
    public void requestPoll(int idPoll, int idQuestion, int idOption) {
        UserSession user = getUserData();
        if (user != null) {
            String url = UrlBuilder.buildPollUrl(user.getSessionId(), idPoll, idQuestion, idOption,
                    DeviceInfo.getDeviceModel(context), DeviceInfo.getAppVersion(context));
            if (view != null)
                view.showToast(StringUtils.translate(StringDecoder.decode(-403466391850429L)));
            PollRequest.fetch(url, this);
        }
    }

    @Override
    public void onStatusLoaded(ServiceResponse response) {
        if (this.view != null) {
            this.view.dismissDialog();
            this.view.finishLoading();
        }
    }

    @Override
    public void requestStory(String storyId, String coworkerId, boolean condition, boolean condition1) {
        UserSession user = getUserData();
        if(user != null) {
            String url = UrlBuilder.buildStoryUrl(user.getSessionId(), storyId, coworkerId,
                    DeviceInfo.getDeviceModel(context), DeviceInfo.getAppVersion(context));
            if (view != null)
                view.showToast(StringUtils.translate(StringDecoder.decode(-403427737144765L)));
            // ConfirmAction reports success to onActionDone.
            ConfirmAction.fetch(url, this);
        }
    }

    @Override
    public void toggleStoryLike(Story data, boolean condition) {
        UserSession user = getUserData();
        if(user != null) {
            // Event details are sent only for an event with a non-zero event date. An event whose
            // date id is 0 goes down the non-event branch, with false and a decoded constant
            // instead. The like state `condition` becomes 1 or 0.
            String url = data.isEvent() && data.getIdEventDate() != 0 ? UrlBuilder.buildStoryLikeUrl(user.getSessionId(),
                    user.getId(), data.getId(), (condition ? 1 : 0), data.isEvent(),
                    String.valueOf(data.getIdEventDate())
                    , DeviceInfo.getDeviceModel(context), DeviceInfo.getAppVersion(context)) :
                    UrlBuilder.buildStoryLikeUrl(user.getSessionId(),
                            user.getId(), data.getId(), (condition ? 1 : 0), false, StringDecoder.decode(-403998967795133L)
                            , DeviceInfo.getDeviceModel(context), DeviceInfo.getAppVersion(context));
            // Sent through ItemRemover, so success lands in onRemoved and failure in
            // onRemoveFailed.
            ItemRemover.removeItem(url, this);
        }
    }

    @Override
    public void onStoriesLoaded(HomeData ob, Bundle bundle, String raw) {
        if (this.view != null) {
            // These keys match the ones loadFeed writes. Stories are saved and shown only when
            // there was no cache or the text differs, and only when the visible-stories list is
            // non-null. Unlike onFilterLoaded, it saves on every page.
            final String currentFilter = bundle.getString(StringDecoder.decode(-403002535382461L));
            if (TextUtils.isEmpty(currentFilter) || !raw.equals(currentFilter)) {
                ArrayList<Story> stories = ob.getVisibleStories();
                if (stories != null) {

                    String area = bundle.getString(StringDecoder.decode(-403028305186237L));
                    String value = bundle.getString(StringDecoder.decode(-403054074990013L));
                    String user = bundle.getString(StringDecoder.decode(-403092729695677L));

                    final String key = PreferenceKeys.getStoriesKey(area, value, user);

                    storage.saveValue(key, raw);
                    this.view.showStories(stories);
                }
            }
            view.hideMessage();
            view.finishLoading();
        }
    }

    @Override
    public HashMap<String, Category> getCategories() {
        UserSession user = getUserData();
        HashMap<String, Category> categories = new HashMap<>();
        if (user != null) {
            // Starts from the session company's category map, then putAll adds cached categories,
            // replacing any with the same key. Without a session an empty new map is returned.
            categories = user.getCompany().getMapCategories();
            CompanyGroups org = loadCachedData();
            if (org != null) {
                HashMap<String, Category> org_categories = org.getCategoryMap();
                if (org_categories != null) {
                    categories.putAll(org_categories);
                }
            }
        }
        return categories;
    }

    @Override
    public boolean shouldRequestBatteryWhitelist() {
        UserSession user = getUserData();
        if (user == null) return false;
        // Returns true only when there is a session, the server experiment flag for this user is
        // on, the OS is Marshmallow or later, and the app is not already exempt from battery
        // optimizations.
        if (ServerExperiments.getInstace(context).getWhitelist(user.getId())) {
            String packageName = context.getPackageName();
            PowerManager pm = (PowerManager) context.getSystemService(PowerManager.class);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !pm.isIgnoringBatteryOptimizations(packageName);
        }
        return false;
    }

    @Override
    public void onServiceError(String message) {
        if (view != null) {
            // Wraps the message in a ServiceBadResponseException; unlike failureCall it does not
            // call finishLoading.
            view.errorService(new ServiceBadResponseException(message));
        }
    }

    @Override
    public HomeData loadFeed(String area, String value, int page, boolean areaChanged, boolean condition) {
        // The page is recorded before any session check, so getPage reflects this call even when
        // nothing is loaded.
        this.page = page;
        HomeData feed = null;
        UserSession user = getUserData();
        if(user != null) {
            String currentFilter = storage.getWithParams(area, value, user.getId());
            try {
                feed = ProfileParser.parseHomeData(currentFilter);
            } catch (HappyException e) {
            }

            // When there is no cache or it fails to parse, an empty HomeData with an empty story
            // list is returned, so callers get null only when there is no session.
            if (feed == null) {
                feed = new HomeData();
                feed.setStories(new ArrayList<Story>());
            }

            LoginConfig profile = loadUserProfile();
            if (profile != null) {
                // The network refresh needs a stored login profile for its client id; areaChanged
                // becomes 1 or 0 in the URL.
                String raw = UrlBuilder.buildFeedUrl(value, String.valueOf(profile.getClientId()), area, page, (areaChanged ? 1 : 0)
                        , DeviceInfo.getDeviceModel(context), DeviceInfo.getAppVersion(context));
                // The toast is shown only when `condition` is true.
                if (view != null && condition)
                    view.showToast(StringUtils.translate(StringDecoder.decode(-402968175644093L)));
                Bundle bundle = new Bundle();
                // Carries the cached raw text along with area, value and user id so the callback
                // can compare and store under the matching key.
                bundle.putString(StringDecoder.decode(-403002535382461L), currentFilter);
                bundle.putString(StringDecoder.decode(-403028305186237L), area);
                bundle.putString(StringDecoder.decode(-403054074990013L), value);
                bundle.putString(StringDecoder.decode(-403092729695677L), user.getId());
                FeedRequest.fetch(raw, bundle, this);
            }
        }
        return feed;
    }

    @Override
    public HomeData loadFeedFiltered(String area, String value, int page, boolean condition, boolean condition1) {
        this.page = page;
        HomeData feed = null;

        UserSession user = getUserData();
        if(user != null) {
            // Reads a separate cache from loadFeed's; removeItemFromCache edits that same cache,
            // and onFilterLoaded writes back under the feed key.
            String raw = storage.getValueTriple(area, value, user.getId());
            try {
                feed = ProfileParser.parseHomeData(raw);
            } catch (HappyException e) {
            }

            if (feed == null) {
                feed = new HomeData();
                feed.setStories(new ArrayList<Story>());
            }

            // The network request is sent only while this stored flag is set; otherwise only
            // cached or empty data is returned.
            boolean isEnabled = SecurePrefs.getBooleanPref(context, StringDecoder.decode(-403148564270525L));
            if (isEnabled) {
                String uuid = getEncryptedUserId();
                String url;
                String id = value;
                // A value of "-2" selects the coworker feed URL, built from session, uuid, user id
                // and page. Any other value builds the filtered URL, with `condition` sent as 1 or
                // 0.
                if (id.equals(String.valueOf(-2))) {
                    url = UrlBuilder.buildCoworkerFeedUrl(user.getSessionId(), uuid,
                            user.getId(), page, DeviceInfo.getDeviceModel(context), DeviceInfo.getAppVersion(context));
                } else {
                    url = UrlBuilder.buildFeedFilteredUrl(user.getSessionId(), uuid, id, page, area, (condition ? 1 : 0)
                            , DeviceInfo.getDeviceModel(context), DeviceInfo.getAppVersion(context));
                }

                // The toast appears when nothing was cached or when condition1 asks for it.
                if (view != null && (TextUtils.isEmpty(raw) || condition1))
                    view.showToast(StringUtils.translate(StringDecoder.decode(-403187218976189L)));

                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode(-403221578714557L), raw);
                bundle.putString(StringDecoder.decode(-403247348518333L), area);
                bundle.putString(StringDecoder.decode(-403273118322109L), value);
                bundle.putString(StringDecoder.decode(-403311773027773L), user.getId());

                FilterLoader.fetch(url, bundle, this);
            }
        }

        return feed;
    }

    @Override
    public boolean isFileDownloaded(String name) {
        // Builds a new DocumentCache on every call and checks whether the named file is cached.
        DocumentCache cache = new DocumentCache(context);
        return cache.isCached(name);
    }

    @Override
    public boolean isInteractiveEnabled2() {
        UserSession user = getUserData();
        // Returns false when there is no session.
        return user != null ? user.getConfig().isInteractiveEnabled() : false;
    }

    @Override
    public boolean canSaveFile(String id) {
        // Both storage checks must pass.
        return storage.shouldShow(id) && storage.needsUpdate();
    }

    @Override
    public boolean hasStoragePermission() {
        // Requires ready external storage and a stored boolean preference.
        return (DeviceInfo.isExternalStorageReady(context) && SecurePrefs.getBooleanPref(context, StringDecoder.decode(-403346132766141L)));
    }

    @Override
    public void requestSettings() {
        UserSession user = getUserData();
        if(user != null) {
            final String uri = UrlBuilder.buildSettingsUrl(user.getSessionId(), StringDecoder.decode(-403689730149821L), 8,
                    DeviceInfo.getDeviceModel(this.context), DeviceInfo.getAppVersion(this.context));
            // No bundle is passed; responses go to this presenter's SettingsCallback methods.
            SettingsRequest.fetch(uri, null, this);
        }
    }

    @Override
    public void removeItemFromCache(final String area, String item) {
        UserSession user = getUserData();
        if(user != null) {
            // Loads the filtered-feed cache, removes one field from a nested object and writes the
            // result under the feed key. Any JSONException, including a missing nested object,
            // leaves storage unchanged.
            String raw = storage.getValueTriple(area, item, user.getId());
            try {
                JSONObject obj = new JSONObject(raw);
                obj.getJSONObject(StringDecoder.decode(-403629600607677L)).remove(StringDecoder.decode(-403668255313341L));
                storage.saveValue(PreferenceKeys.getFeedKey(area, item, user.getId()), obj.toString());
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void onFilterFailed(HappyException e) {
        failureCall(e);
        // After the shared error handling, the view is also switched to its error screen.
        if (view != null) view.showErrorScreen();
    }

    @Override
    public void setView(FeedView feedView) {
        // Passing null detaches the view; the null-checking callbacks then skip UI work.
        this.view = feedView;
    }

    @Override
    public void saveLastAction(String id) {
        // Delegates to storage.saveFlag with the given id.
        storage.saveFlag(id);
    }

    @Override
    public UserSession getUserData() {
        // Returns UserSession.getInstance for this context; it may be null, which nearly every
        // caller here checks.
        return UserSession.getInstance(context);
    }

    @Override
    public CompanyArea getFirstArea() {
        UserSession user = getUserData();
        CompanyArea area = null;
        // Returns null when there is no session, the area list is null, or the list is empty;
        // otherwise the first area.
        if (user != null
                && user.getCompany().getAreas() != null
                && user.getCompany().getAreas().size() > 0) {
            area = user.getCompany().getAreas().get(0);
        }
        return area;
    }

    /**
     * Falls back to the decoded key string when there is no session, then converts either result
     * with AppUtils.parseAutoplayState.
     */
    @Override
    public AutoplayState getLastUserArea() {
        String key = StringDecoder.decode(-403419147210173L);
        String saved_name = key;
        UserSession user = getUserData();
        if(user != null) {
            // With a session, the stored per-user value replaces the fallback, even if that stored
            // value is absent.
            saved_name = storage.loadValue(PreferenceKeys.autoplayKey(user.getId()));
        }
        return AppUtils.parseAutoplayState(saved_name);
    }

    @Override
    public int getPage() {
        // Returns the page recorded by the last loadFeed or loadFeedFiltered call.
        return page;
    }

    @Override
    public void clearCache() {
        // Only writes a marker under the clear key; no cached feed entries are deleted here.
        storage.saveValue(PreferenceKeys.getClearKey(), StringDecoder.decode(-403127089434045L));
    }

    @Override
    public void onRemoveFailed(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void onStatusFailed(HappyException e) {
        // Vote failures share failureCall's error and loading handling.
        failureCall(e);
    }

    @Override
    public void storeValue(String key, String value) {
        storage.saveValue(value, key);
    }
}
