/*
 * Serves the wall page's data. It reads the current user session and the AppDatabase storage,
 * builds request URLs carrying the session token, device id and app version, and starts
 * asynchronous loads with itself as the callback. Results and failures return through the loader
 * callbacks and go to the WallPageView set by setView. Most callbacks skip the view when none is
 * set, so setView must come first for anything to show. Story responses are cached as raw text for
 * a later load to compare, and most reads return empty maps, defaults or null when there is no
 * session.
 */
package app.wall;

import android.content.Context;
import android.os.Bundle;

import base.BasePresenter;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Vote;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import java.util.ArrayList;
import java.util.HashMap;

import api.parser.StringUtils;
import api.parser.Logger;
import api.parser.DeviceInfo;
import api.parser.UrlBuilder;
import parsing.ProfileParser;
import api.parser.DocumentDownloadTask;

import app.api.StatusLoader;
import app.api.ResourceSender;
import app.api.ItemRemover;

import feed.StoryLoader;

import app.model3.UserSession;
import app.model3.CompanyGroups;

import app.data.ServiceResponse;

import autoplay.AutoplayState;

import strings.StringDecoder;

class WallRepository implements WallDataSource, StoryLoader.StoryLoaderCallback, StatusLoader.StatusLoaderCallback, BasePresenter, ResourceSender.ResourceSenderCallback, ItemRemover.ItemRemoveCallback {

    private static final String LOG_TAG = StringDecoder.decode(-359868178828733L);
    /**
     * Vista principal de la página del muro
     */
    private WallPageView view;

    /**
     * Contexto para cargar los datos
     */
    private final Context context;

    /**
     * Objeto que consulta las preferencias
     */
    private final AppDatabase storage;

    public WallRepository(final Context context) {
        this.context = context;
        // Storage is AppDatabase's shared instance for this context.
        storage = AppDatabase.getInstance(context);
    }

    @Override
    public void onResourceSent(ServiceResponse response, Bundle args) {
        if (view != null) {
            // getInt returns 0 when the args carry no value under that key.
            view.setLoadedPage(args.getInt(StringDecoder.decode(-359808049286589L)));
            view.finishLoading();
        }
    }

    @Override
    public String getUserId() {
        final UserSession user = getUserData();
        // The stored value is looked up under the bare user id, not a PreferenceKeys key; without
        // a session, a decoded default is returned.
        return user != null ? storage.getByKey(user.getId()) : StringDecoder.decode(-359528876412349L);
    }

    @Override
    public void saveLastSearch(final String text) {
        final UserSession user = getUserData();
        if (user != null) {
            storage.saveValue(PreferenceKeys.lastSearchKey(user.getId()), text);
        }
    }

    @Override
    public void sendVote(final String id, final Vote vote) {
        final UserSession user = getUserData();
        if (user != null && view != null) {
            // The stored id is sent only for anonymous votes; otherwise null goes into the URL.
            final String anonymousId = vote.isAnnonymous() ? storage.getByKey(user.getId()) : null;
            final String tokenUrl = UrlBuilder.voteUrl(user.getToken(), id, vote.getValue(), anonymousId, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            if (view != null) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-359073609878973L)), false);
            }
            // Completion arrives in onStatusLoaded or onStatusFailed.
            StatusLoader.fetch(tokenUrl, this);
        }
    }

    public CompanyGroups getCachedWall() {
        final UserSession user = getUserData();

        CompanyGroups org = new CompanyGroups();

        // With no session, no cached text, or a parse failure (which is logged), the empty
        // CompanyGroups created above is returned.
        if (user != null) {
            final String cacheProfile = storage.loadValue(PreferenceKeys.companyGroupsKey(user.getId()));
            if (cacheProfile != null) {
                try {
                    org = ProfileParser.parseCompanyAreaResponse(cacheProfile);
                } catch (final HappyException ex) {
                    Logger.logError(StringDecoder.decode(-359369962622397L), StringDecoder.decode(-359481631772093L), ex);
                }
            }
        }
        return org;
    }

    @Override
    public void downloadDocument(final Document document) {
        // Needs a view to be set, because the activity comes from it. This repository receives the
        // document callbacks, and they do nothing here.
        new DocumentDownloadTask(view.getActivity(), document, this, 100).execute();
    }

    @Override
    public AutoplayState getAutoplayStatus() {
        // This default applies only without a session; with a session, the stored value replaces
        // it even when that value is null.
        String valueAutoplay = StringDecoder.decode(-359107969617341L);
        final UserSession user = getUserData();
        if (user != null) {
            final String keyAutoplay = PreferenceKeys.autoplayKey(user.getId());
            valueAutoplay = storage.loadValue(keyAutoplay);
        }
        return AppUtils.parseAutoplayState(valueAutoplay);
    }

    @Override
    public void failureCall(final HappyException exception) {
        if (view != null) {
            // Reports the error and then ends loading, so the loading state does not stay on after
            // a failure.
            view.errorService(exception);
            view.finishLoading();
        }
    }

    @Override
    public void loadComments(final String id, final int offset, final int cant) {
        final UserSession user = getUserData();
        if (user != null) {
            // offset goes into the URL, while cant travels only in the args bundle to the
            // callback.
            final String tokenUrl = UrlBuilder.commentsUrl(user.getToken(), id, offset, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            if (view != null) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-359116559551933L)), false);
            }
            final Bundle args = new Bundle();
            args.putInt(StringDecoder.decode(-359155214257597L), cant);
            ResourceSender.fetch(tokenUrl, args, this);
        }
    }

    @Override
    public HashMap<String, CompanyArea> getAreas2() {
        final HashMap<String, CompanyArea> areas = new HashMap<>();

        final UserSession user = getUserData();

        if (user != null) {
            // Session areas are added first and cached ones after, so a cached area replaces a
            // session area with the same id. If the cache fails to parse, the failure is ignored
            // and only the session areas remain.
            for (CompanyArea area : user.getCompany().getAreas()) {
                areas.put(area.getId(), area);
            }

            final String cacheGroup = storage.loadValue(PreferenceKeys.companyGroupsKey(user.getId()));

            if (cacheGroup != null) {
                CompanyGroups groups = null;
                try {
                    groups = ProfileParser.parseCompanyAreaResponse(cacheGroup);
                } catch (HappyException ignored) {
                }
                if (groups != null) {
                    for (CompanyArea area : groups.getAreas()) {
                        areas.put(area.getId(), area);
                    }
                }
            }
        }
        return areas;
    }

    @Override
    public void onStatusLoaded(ServiceResponse response) {
        if (view != null) {
            view.hideRefresh();
            view.finishLoading();
        }
    }

    @Override
    public void onStoriesLoaded(ArrayList<Story> stories, final Bundle args, final String response) {
        if (view != null) {
            final String cacheResult = args.getString(StringDecoder.decode(-359687790202301L));
            // A response identical to the cached text captured at request time is neither saved
            // nor shown, but loading still finishes. response must be non-null; a null cache never
            // matches.
            if (!response.equals(cacheResult)) {
                final int page = args.getInt(StringDecoder.decode(-359713560006077L));
                // The response is written to the cache only when the page value is 50.
                if (page == 50) {
                    final UserSession user = getUserData();
                    if (user != null) {
                        final String keyStories = PreferenceKeys.storiesKey(String.valueOf(args.getInt(StringDecoder.decode(-359756509679037L))), user.getId());
                        storage.saveValue(keyStories, response);
                    }
                }
                view.showStories(stories);
            }
            view.finishLoading();
        }
    }

    @Override
    public HashMap<String, Category> getCategories() {
        HashMap<String, Category> categoryHashMap = new HashMap<>();
        final UserSession user = getUserData();
        if (user != null) {
            categoryHashMap = user.getCompany().getMapCategories();
            final CompanyGroups group = getCachedWall();
            if (group != null) {
                HashMap<String, Category> categories = group.getCategories();
                if (categories != null) {
                    // Cached categories override session categories that have the same key.
                    categoryHashMap.putAll(categories);
                }
            }
        }
        return categoryHashMap;
    }

    @Override
    public HashMap<Integer, Category> getCategoryTypes() {
        HashMap<Integer, Category> categoryHashMap = new HashMap<>();
        final UserSession user = getUserData();
        // Returns an empty map when there is no session.
        return user != null ? user.getCompany().getMapCategoriesTypes() : categoryHashMap;
    }

    @Override
    public void setLiked(final Story story, final boolean liked) {
        final UserSession user = getUserData();
        if (user != null) {
            // liked becomes 1 or 0. The request goes through ItemRemover, whose success callback
            // onRemoved does nothing and whose failure callback only reports the error.
            final String tokenUrl = UrlBuilder.buildStoryLikeUrl(
                    user.getToken(),
                    user.getId(),
                    story.getId(),
                    liked ? 1 : 0,
                    false,
                    StringDecoder.decode(-359863883861437L),
                    DeviceInfo.getDeviceId(context),
                    DeviceInfo.getAppVersion(context)
            );
            ItemRemover.removeItem(tokenUrl, this);
        }
    }

    @Override
    public ArrayList<Story> getCachedStories(final int page) {
        final UserSession user = getUserData();
        // Returns null when there is no session or the cached text fails to parse; the parse
        // failure is logged.
        if (user != null) {
            final String keyStories = PreferenceKeys.storiesKey(String.valueOf(page), user.getId());
            final String userStories = storage.loadValue(keyStories);
            try {
                return ProfileParser.parseStoryList(userStories);
            } catch (final HappyException ex) {
                Logger.logError(StringDecoder.decode(-359211048832445L), StringDecoder.decode(-359322717982141L), ex);
            }
        }
        return null;
    }

    @Override
    public void loadStories(final int cant, final int page, final boolean showLoading) {
        // getUserId runs even without a session, but the request is made only when a session
        // exists.
        final String user = getUserId();
        final UserSession userData = getUserData();

        if (userData != null) {
            final String tokenUrl = UrlBuilder.storiesUrl(userData.getToken(), cant, page, user, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            // The cache key is built from cant, not page. The cached text travels in args so that
            // onStoriesLoaded can compare it with the new response.
            final String keyStories = PreferenceKeys.storiesKey(String.valueOf(cant), userData.getId());
            final String cacheResult = storage.loadValue(keyStories);
            if (view != null && showLoading) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-359533171379645L)), false);
            }
            final Bundle args = new Bundle();
            args.putString(StringDecoder.decode(-359567531118013L), cacheResult);
            args.putInt(StringDecoder.decode(-359593300921789L), page);
            args.putInt(StringDecoder.decode(-359636250594749L), cant);
            StoryLoader.load(tokenUrl, args, this);
        }
    }

    @Override
    public void onDocumentOpened(Document document) {

    }

    @Override
    public void onRemoveFailed(HappyException exception) {
        if (view != null) {
            view.errorService(exception);
        }
    }

    @Override
    public void onRemoved() {

    }

    @Override
    public void onStatusFailed(HappyException exception) {
        failureCall(exception);
    }

    @Override
    public String getCachedString(String key) {
        return storage.loadValue(PreferenceKeys.stringKey(key));
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    @Override
    public void saveString(String value, String key) {
        // Stores under the key exactly as given, whereas getCachedString derives its key through
        // PreferenceKeys.stringKey.
        storage.saveValue(key, value);
    }

    @Override
    public void onMessageError(String mensaje) {
        if (view != null) {
            // Wraps the plain message so the view handles it like any other service error.
            view.errorService(new HappyException(mensaje));
        }
    }

    @Override
    public String getCachedProfile() {
        // There is no session check here, so a current session is required.
        return storage.loadValue(PreferenceKeys.profileKey(getUserData().getId()));
    }

    @Override
    public void setView(WallPageView pageView) {
        // Replacing the view sends all later callbacks to the new one.
        view = pageView;
    }

    @Override
    public void onDocumentDeleted(Document document) {

    }
}
