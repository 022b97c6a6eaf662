/*
 * Runs the feed screen's requests and caches their results. Request methods read the signed-in
 * UserSession and build a URL from its session id, the device id and the app version. Several also
 * show a progress message on the attached FeedView before handing the URL to a loader with this
 * object as callback. The callbacks update the view and write the raw JSON into the shared
 * AppDatabase under PreferenceKeys keys. Getters such as getCachedStories, getAreas3 and loadUser
 * later rebuild data from that stored JSON without a request. The view stays null until
 * attachView, so many methods check it before use.
 */
package app.feed2;

import android.content.Context;
import android.os.Bundle;

import app.api.ConfirmAction;
import app.api.FilterLoader;
import app.api.ItemRemover;
import app.api.RecordFetcher;
import app.api.ServiceCaller;
import app.api.StatusLoader;
import app.api.UpdateRequest;
import app.area2.AreaSelectionListener;
import app.area2.AreaSelectionPresenter;
import app.data.ServiceResponse;
import app.model3.CompanyGroups;
import app.model3.HomeData;
import app.model3.UserData;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import api.parser.DeviceInfo;
import api.parser.DocumentDownloadTask;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;
import autoplay.AutoplayState;
import base.BasePresenter;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Vote;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedPresenterImpl implements FeedPresenter, UpdateRequest.UpdateCallback, RecordFetcher.RecordCallback, FilterLoader.FilterLoaderCallback, AreaSelectionListener, ServiceCaller.ResponseListener, ConfirmAction.ConfirmActionCallback,
    StatusLoader.StatusLoaderCallback, BasePresenter, ItemRemover.ItemRemoveCallback {

    private static final String TAG = StringDecoder.decode(-268578648952253L);
    /**
     * Used for device id, app version and session lookup in every request URL.
     */
    private final Context context;
    /**
     * Single shared store from AppDatabase.getInstance; every cache read and write in this class
     * goes through it.
     */
    private final AppDatabase cache;
    /**
     * Set only by attachView; null before that.
     */
    private FeedView view;

    public FeedPresenterImpl(Context context) {
        this.context = context;
        this.cache = AppDatabase.getInstance(context);
    }

    @Override
    public void attachView(FeedView view) {
        this.view = view;
    }

    @Override
    public void vote(String idPublication, Vote vote) {
        // Without a session or an attached view, no request is sent and no progress is shown.
        UserSession currentUser = getUserData();
        if (currentUser == null || view == null) {
            return;
        }

        //si voy como anónimo le paso el item
        String url = UrlBuilder.voteUrl(
            currentUser.getSessionId(),
            idPublication,
            vote.getValue(),
            vote.isAnnonymous() ? cache.getByKey(currentUser.getId()) : null,
            DeviceInfo.getDeviceId(context),
            DeviceInfo.getAppVersion(context));

        if (view != null) view.showProgress(StringUtils.translate(StringDecoder.decode(-268355310652861L)));
        // The outcome comes back through the status callbacks below: onStatusLoaded on success,
        // and onStatusFailed, which delegates to failureCall.
        StatusLoader.fetch(url, this);
    }

    @Override
    public void addComment(String id, String comment) {
        UserSession currentUser = getUserData();
        if (currentUser == null || view == null) {
            return;
        }

        String url = UrlBuilder.commentUrl(currentUser.getSessionId(), id, comment, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
        if (view != null) view.showProgress(StringUtils.translate(StringDecoder.decode(-268320950914493L)));
        // When the action is confirmed, onActionDone empties the view's list and ends the loading
        // state.
        ConfirmAction.fetch(url, this);
    }

    @Override
    public void onActionDone() {
        if (view != null) {
            view.clearList();
            view.finishLoading();
        }
    }

    @Override
    public void loadStories(int position, boolean showProgress, String areaId) {
        // No view is required here; without one only the progress message is skipped and the
        // request still runs.
        UserSession currentUser = getUserData();
        if (currentUser == null) {
            return;
        }

        if (view != null && showProgress) {
            view.showProgress(StringUtils.translate(StringDecoder.decode(-268170627059133L)));
        }

        // The value cached under the user's id is sent along with the area id and the paging
        // position.
        String url = UrlBuilder.storiesUrl(currentUser.getSessionId(), cache.getByKey(currentUser.getId()), areaId, position, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(-268204986797501L), areaId);
        FilterLoader.fetch(url, bundle, this);
    }

    @Override
    public void onFilterFailed(HappyException ex) {
        if (view != null) {
            view.finishLoading();
            view.errorService(ex);
        }
    }

    @Override
    public void onFilterLoaded(HomeData homeData, Bundle bundle, String json) {
        // Returning here also skips caching, so a response that arrives with no view attached is
        // not stored.
        if (view == null) {
            return;
        }

        if (homeData != null) {
            ArrayList<Story> stories = homeData.getVisibleStories();
            if (stories != null) {
                // This runs only when both homeData and its visible stories are present. The raw
                // json, not the filtered list, is stored under storiesKey(areaId), the key
                // getCachedStories reads. When the bundle lacks the area id, a fixed fallback
                // string is used in the key.
                String cacheKey = PreferenceKeys.storiesKey(bundle.getString(StringDecoder.decode(-268204986797501L), StringDecoder.decode(-268570059017661L)));
                cache.saveValue(cacheKey, json);
                view.showStories(stories);
            }
        }
        // This runs whenever a view is attached, including when nothing was cached or shown, so
        // the progress state always ends.
        view.finishLoading();
    }

    @Override
    public void reloadFeed() {
        UserSession currentUser = getUserData();
        if (currentUser == null) {
            return;
        }

        // Unlike the other requests, this one shows no progress and needs no view.
        String url = UrlBuilder.updateUrl(currentUser.getSessionId(), DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));

        UpdateRequest.update(url, this);
    }

    @Override
    public void onUpdated(String json) {
        UserSession currentUser = getUserData();
        if (currentUser == null) {
            return;
        }
        // Stores the whole response under a key built from both the company id and the user id;
        // without a session the response is dropped.
        cache.saveValue(PreferenceKeys.companyUserKey(currentUser.getCompany().getId(), currentUser.getId()), json);
    }

    @Override
    public void markAsRead(String id) {
        UserSession currentUser = getUserData();
        if (currentUser == null || view == null) {
            return;
        }

        // addMembersUrl takes a list of ids, so the single id is wrapped in a one-element list;
        // the other arguments are fixed.
        ArrayList<String> stories = new ArrayList<>();
        stories.add(id);
        String url = UrlBuilder.addMembersUrl(
            currentUser.getSessionId(),
            false,
            1,
            StringDecoder.decode(-268252231437757L),
            null,
            StringDecoder.decode(-268256526405053L),
            stories,
            DeviceInfo.getDeviceId(context),
            DeviceInfo.getAppVersion(context));

        if (view != null)
            view.showProgress(StringUtils.translate(StringDecoder.decode(-268260821372349L)));
        ServiceCaller.call(url, this);
    }

    @Override
    public void onErrorMessage(String ex) {
        view.finishLoading();
        view.errorService(new HappyException(ex));
    }

    @Override
    public void onAreaLoaded(CompanyArea companyArea) {
        // A null area only ends the loading state; nothing is shown.
        if (view != null) {
            if (companyArea != null) view.showArea(companyArea);
            view.finishLoading();
        }
    }

    @Override
    public void onAreaWithCoworker(CompanyArea companyArea, boolean inverse, Coworker coworker) {
    }

    @Override
    public void onAreaSelected(CompanyArea companyArea, boolean force, boolean downloadGroup, boolean loadMenu) {
        if (view != null) view.applyArea(companyArea, downloadGroup, force, loadMenu);
    }

    /**
     * Shared failure path: ends loading and passes the exception to the view.
     */
    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.finishLoading();
            view.errorService(exception);
        }
    }

    @Override
    public void onStatusFailed(HappyException exception) {
        failureCall(exception);
    }

    @Override
    public void onStatusLoaded(ServiceResponse response) {
        // The response content is not inspected; success only stops the refresh indicator and the
        // loading state.
        if (view != null) {
            view.setRefreshing(false);
            view.finishLoading();
        }
    }

    @Override
    public void onRecord(UserData userData, String json) {
        if (view != null) {
            if (userData != null) {
                // The JSON is cached under userDataKey(id) before the page is shown; with a null
                // result only loading ends and the view is told there is no data.
                cache.saveValue(PreferenceKeys.userDataKey(userData.getId()), json);
                view.showPage(userData);
            } else {
                view.finishLoading();
                view.onNoData();
            }
        }
    }

    @Override
    public void removeStory(String page, boolean showProgress) {
        UserSession user = getUserData();
        if (user == null) {
            return;
        }

        String url = UrlBuilder.profileUrl(page, user.getSessionId(), DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
        if (view != null && showProgress)
            view.showProgress(StringUtils.translate(StringDecoder.decode(-268136267320765L)));
        RecordFetcher.loadRecord(url, this);
    }

    @Override
    public void onRemoved() {

    }

    @Override
    public void onRemoveFailed(HappyException ex) {
        view.errorService(ex);
    }

    @Override
    public void saveSession(String json) {
        // Stores the given JSON under the single sessionKey entry.
        cache.saveValue(PreferenceKeys.sessionKey(), json);
    }

    @Override
    public UserSession getUserData() {
        // The session is looked up on each call instead of being kept in a field. The request
        // methods treat a null result as not signed in and return early.
        return UserSession.getInstance(context);
    }

    @Override
    public CompanyArea getGroup(int position) {
        UserSession user = getUserData();
        if (user == null || view == null)
            return null;

        // Builds a new AreaSelectionPresenter on every call, with this object as its listener, and
        // passes the position as a string id.
        return new AreaSelectionPresenter(view.getActivity(), user, this)
            .getArea(String.valueOf(position), false, true, true, 1550);
    }

    @Override
    public HashMap<String, CompanyArea> getAreas3() {
        HashMap<String, CompanyArea> map = new HashMap<>();
        UserSession user = getUserData();
        if (user == null) return map;

        //recorro las áreas
        for (CompanyArea area : user.getCompany().getAreas()) {
            map.put(area.getId(), area);
        }

        //le agrego las estructuras organizacionales
        String json = cache.loadValue(PreferenceKeys.structureKey(user.getId()));

        if (json != null) {
            CompanyGroups structure = null;
            try {
                // A parse failure is swallowed and structure stays null, leaving only the company
                // areas.
                structure = ProfileParser.parseCompanyAreaResponse(json);
            } catch (HappyException e) {
            }

            if (structure != null) {
                for (CompanyArea area : structure.getGroups()) {
                    map.put(area.getId(), area);
                }
            }
        }

        return map;
    }

    @Override
    public void openCoworker(String coworkerId) {
        UserSession user = getUserData();
        // Without a session or a view this does nothing.
        if (user != null && view != null)
            new AreaSelectionPresenter(view.getActivity(), user, this).fetchArea(coworkerId, true, false, false, 1555);
    }

    @Override
    public void setFavorite(Story story, boolean maked) {
        UserSession user = getUserData();
        if (user == null) {
            return;
        }

        String url;
        // For an event with a nonzero event-date id, the event flag and that id are sent; for
        // anything else the flag is false and a fixed string takes the id's place. For example,
        // maked true on a plain story sends 1 and false.
        if (story.isEvent() && story.getIdEventDate() != 0) {
            url = UrlBuilder.buildStoryLikeUrl(user.getSessionId(), user.getId(), story.getId(), maked ? 1 : 0, story.isEvent(), String.valueOf(story.getIdEventDate()), DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
        } else {
            url = UrlBuilder.buildStoryLikeUrl(user.getSessionId(), user.getId(), story.getId(), maked ? 1 : 0, false, StringDecoder.decode(-268574353984957L), DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
        }
        ItemRemover.removeItem(url, this);
    }

    @Override
    public void onDocumentOpened(Document document) {
    }

    @Override
    public void onDocumentDeleted(Document document) {
    }

    @Override
    public void downloadDocument(Document document) {
        new DocumentDownloadTask(view.getActivity(), document, this, 100).execute();
    }

    @Override
    public HashMap<String, Category> getCategories() {
        HashMap<String, Category> array = new HashMap<>();
        UserSession user = getUserData();
        HashMap<String, Category> temp;

        if (user != null) {
            // Starts from the company's category map, then layers the cached structure's
            // categories on top with putAll, so a structure entry wins on the same key. Without a
            // session the result is an empty map.
            array = user.getCompany().getMapCategories();

            CompanyGroups structure = getCategoryData();
            if (structure != null) {
                temp = structure.getCategoryMap();
                if (temp != null) array.putAll(temp);
            }
        }

        return array;
    }

    @Override
    public HashMap<Integer, Category> getCategoryTypes() {
        HashMap<Integer, Category> array = new HashMap<>();
        UserSession user = getUserData();

        if (user != null) {
            // Only the company's type map is used; without a session an empty map is returned.
            array = user.getCompany().getMapCategoriesTypes();
        }

        return array;
    }

    @Override
    public String getCachedValue(String key) {
        // The caller's key is mapped through valueKey, so values stored by cacheValue under a raw
        // key are not found here unless that key already matches.
        return cache.loadValue(PreferenceKeys.valueKey(key));
    }

    @Override
    public ArrayList<Story> getCachedStories(String id) {
        String key = PreferenceKeys.storiesKey(id);
        // Reads the same storiesKey entry that onFilterLoaded writes for an area id.
        return cache.getStories(key);
    }

    /**
     * Public but not part of FeedPresenter; getCategories uses it. It returns null without a
     * session, and it also returns null after logging when the cached structure fails to parse.
     */
    public CompanyGroups getCategoryData() {
        UserSession user = getUserData();
        if (user == null) {
            return null;
        }

        String structure = cache.loadValue(PreferenceKeys.structureKey(user.getId()));
        try {
            return ProfileParser.parseCompanyAreaResponse(structure);
        } catch (HappyException e) {
            Logger.logError(StringDecoder.decode(-268389670391229L), StringDecoder.decode(-268466979802557L), e);
        }

        return null;
    }

    @Override
    public void cacheValue(String value, String key) {
        cache.saveValue(key, value);
    }

    @Override
    public UserData loadUser(String userId) {
        // Reads only the cache and makes no request; the result is null when parsing throws.
        String cached = cache.getSkillsJson(userId);
        UserData userData = null;

        try {
            userData = ProfileParser.parseUserData(cached);
        } catch (HappyException ignored) {
            //si no hubo info o este detalle no estaba cacheado, NO SE HACE NADA
        }

        return userData;
    }

    @Override
    public AutoplayState getFeedAdapter() {
        // A built-in default format that is replaced by the user's stored format whenever a
        // session exists.
        String currentFeed = StringDecoder.decode(-268514224442813L);
        UserSession user = getUserData();
        if (user != null) {
            currentFeed = cache.loadValue(PreferenceKeys.feedFormatKey(user.getId()));
        }

        return AppUtils.parseAutoplayState(currentFeed);
    }

    @Override
    public ArrayList<UserSession> getStoredUsers() {
        // The stored list of users is read from the single usersKey entry and parsed by the cache.
        return cache.parseUsers(cache.loadValue(PreferenceKeys.usersKey()));
    }
}
