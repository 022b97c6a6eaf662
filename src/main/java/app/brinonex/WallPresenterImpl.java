/*
 * Connects the wall screen to local storage and to the server request classes. Each request method
 * reads the current UserSession and does nothing without one; otherwise it builds a URL with
 * UrlBuilder from the session id plus the device language and app version. It may show a
 * translated progress message on the view, then hands the URL to a request class with this object
 * as the callback. The callbacks end the view's loading state and pass on the result or error; a
 * Bundle of extras carries values such as a list position or the parts of a cache key from request
 * to callback. Synchronous getters and savers go through AppDatabase with keys from
 * PreferenceKeys, many of them scoped to the user id.
 */
package app.brinonex;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import base.BasePresenter;

import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Vote;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;

import app.api.ActionConfirmer;
import api.CommentCreator;
import app.api.CommentLoader;
import app.api.ConfirmAction;
import app.api.DetailWithBundleLoader;
import app.api.FetchInfoRequest;
import app.api.FetchProfileRequest;
import api.FollowStatusRequest;
import app.api.ItemRemover;
import app.api.LogoutRequest;
import app.api.ProfileLoader;
import app.api.ResourceSender;
import app.api.StatusLoader;
import api.StoryCreator;

import app.area2.AreaSelectionListener;
import app.area2.AreaSelectionPresenter;

import app.data.SecurePrefs;
import app.data.ServiceResponse;

import app.model3.CommentsPage;
import app.model3.CompanyGroups;
import app.model3.LoginConfig;
import app.model3.NewsItem;
import app.model3.PostComments;
import app.model3.UserSession;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import api.parser.DeviceInfo;
import api.parser.DocumentDownloadTask;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import autoplay.AutoplayState;

import com.google.gson.Gson;

import requests.CoworkerInviteRequest;
import poll.PollRequest;
import requests.StoriesPageRequest;

import strings.StringDecoder;

import java.util.ArrayList;

import cache.DocumentCache;

public class WallPresenterImpl implements WallPresenter,
        DetailWithBundleLoader.DetailWithBundleLoaderCallback, CommentCreator.CommentCreatorCallback,
        AreaSelectionListener, ConfirmAction.ConfirmActionCallback,
        ProfileLoader.ProfileLoaderCallback, StatusLoader.StatusLoaderCallback, CommentLoader.CommentLoaderCallback,
        FetchProfileRequest.FetchProfileCallback, BasePresenter, LogoutRequest.LogoutCallback, ActionConfirmer.ActionConfirmCallback,
        StoriesPageRequest.StoriesPageRequestCallback,
        FetchInfoRequest.FetchInfoCallback, PollRequest.PollRequestCallback, StoryCreator.StoryCreatorCallback,
        CoworkerInviteRequest.Callback, ResourceSender.ResourceSenderCallback,
        FollowStatusRequest.FollowStatusCallback, ItemRemover.ItemRemoveCallback {

    /**
     * Used for UserSession, DeviceInfo, SecurePrefs and DocumentCache lookups.
     */
    private final Context context;
    /**
     * Null until setView is called; callbacks check it, so a result that arrives with no view set
     * is dropped.
     */
    private WallView view;
    /**
     * Instance from AppDatabase.getInstance that holds the cached JSON, drafts, timestamps and
     * flags this class reads and writes.
     */
    private final AppDatabase storage;

    public WallPresenterImpl(Context context) {
        this.context = context;
        storage = AppDatabase.getInstance(context);
    }


    /**
     * Content type 0 means a story entry keyed by item and user only, and id is ignored; any other
     * type keys on type, id and user. Example: (item "7", type 0, id 3, user "u") gives
     * storyDetailKey("7","u"), while type 2, id 5 gives contentDetailKey("2","5","u").
     * requestUserFeed, loadStoryDetail and onDetailLoaded must all build keys this way for the
     * cache to line up.
     */
    private String buildRequestKey(String itemId, int contentType, int id, String userId) {
        return (contentType == 0) ? PreferenceKeys.storyDetailKey(itemId,  userId) :
                PreferenceKeys.contentDetailKey(String.valueOf(contentType), String.valueOf(id), userId );
    }

    /**
     * Returns null without a session or when ProfileParser throws HappyException on the stored
     * text, so callers must handle null; requestUserFeed uses it for the client id.
     */
    private LoginConfig getCachedProfile() {
        LoginConfig profile = null;
        UserSession session = getUserData();
        if (session != null) {
            String key = PreferenceKeys.loginConfigKey(session.getId());
            String cachedJob = storage.loadValue(key);
            try {
                profile = ProfileParser.parseLoginConfig(cachedJob);
            } catch (HappyException ignored) {
            }
        }
        return profile;
    }

    // The stored key of the current user, or the fixed default with no session.
    private String getSessionKey() {
        String sessionKey = StringDecoder.decode(-441519802092989L);
        UserSession session = getUserData();
        if (session != null) {
            String userId = session.getId();
            sessionKey = storage.getByKey(userId);
        }
        return sessionKey;
    }

    @Override
    public void requestStoriesPage(int page, int count, boolean isActionNews) {
        // Without a session nothing is sent. Without a view the progress message is skipped, but
        // the request still goes out.
        UserSession session = getUserData();
        if (session != null) {
            String sessionId = session.getSessionId();
            String url = UrlBuilder.storiesPageUrl(sessionId, String.valueOf(page), count, isActionNews,
                    DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            if (view != null) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-441133255036349L)));
            }
            StoriesPageRequest.fetch(url, this);
        }
    }

    @Override
    public CompanyArea getCompanyArea(int id, int eventType) {
        CompanyArea area = null;
        UserSession session = getUserData();
        if (session != null) {
            area = new AreaSelectionPresenter(view.getActivity(),
                    getUserData(), this).loadAreaById(id);
            if (area == null) {
                area = session.getCompany().getGroupByCategoryType(eventType);
            }
        }
        return area;
    }

    @Override
    public void requestFilteredStories(String criteria, Boolean asc, int filterType) {
        UserSession session = getUserData();
        if (session != null) {
            String url = UrlBuilder.filteredStoriesUrl(session.getSessionId(), criteria, asc, filterType,
                    DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            if (view != null) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-441094600330685L)));
            }
            ActionConfirmer.confirmAction(url, this);
        }
    }

    @Override
    public PostComments loadStoryDetail(String postId, int type, int offset) {
        PostComments details = null;
        UserSession session = getUserData();
        if (session != null) {
            String key = buildRequestKey(postId, type, offset, session.getId());
            String json = storage.loadValue(key);
            try {
                details = ProfileParser.parsePostComments(json);
            } catch (HappyException ignored) {
            }
        }
        return details;
    }

    @Override
    public void onLoggedOut() {
        if (view != null) {
            view.finishLoading();
            view.clearItems();
        }
    }

    @Override
    public CompanyArea getGroupArea(int id, boolean highlight, boolean checkIn, boolean checkOut) {
        CompanyArea area = null;
        UserSession session = getUserData();
        if (session != null) {
            area = new AreaSelectionPresenter(view.getActivity(),
                    session, this).getArea(String.valueOf(id), false, true,
                    true, 1550);
        }
        return area;
    }

    @Override
    public boolean isFileCached(String fileId) {
        DocumentCache documentCache = new DocumentCache(context);
        return documentCache.isCached(fileId);
    }

    @Override
    public String getShareUrl() {
        String directUrl = StringDecoder.decode(-440566319353277L);
        UserSession session = getUserData();
        if (session != null) {
            directUrl = SecurePrefs.getStringPref(context, StringDecoder.decode(-440570614320573L) + session.getId());
        }
        return directUrl;
    }

    @Override
    public String getUserLink() {
        String userLink = StringDecoder.decode(-440519074713021L);
        UserSession session = getUserData();
        if (session != null) {
            userLink = SecurePrefs.getStringPref(context, StringDecoder.decode(-440523369680317L) + session.getId());
        }
        return userLink;
    }

    @Override
    public void requestStoryAction(String itemId, String action, boolean showProgress) {
        UserSession session = getUserData();
        if (session != null) {
            String url = UrlBuilder.storyActionUrl(
                    session.getSessionId(),
                    itemId,
                    action,
                    DeviceInfo.getLanguage(context),
                    DeviceInfo.getAppVersion(context));
            // The message appears only when showProgress is true and a view is set; ConfirmAction
            // is called in both cases.
            if (view != null && showProgress) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-440897031835069L)));
            }
            ConfirmAction.fetch(url, this);
        }
    }

    @Override
    public void onResourceSent(ServiceResponse response, Bundle extras) {
        if (view != null) {
            view.setPosition(extras.getInt(StringDecoder.decode(-441463967518141L)));
            view.finishLoading();
        }
    }

    @Override
    public void onResponse(ServiceResponse response, Bundle extras) {
        if (view != null) {
            view.finishLoading();
        }
    }

    @Override
    public void saveDraft(Draft draft, String storyId) {
        UserSession session = getUserData();
        if (session != null) {
            Gson mapper = new Gson();
            String json = mapper.toJson(draft);
            String key = PreferenceKeys.storyKey(session.getId(), storyId,
                    StringDecoder.decode(-441038765755837L));
            storage.saveValue(key, json);
        }
    }

    @Override
    public void onRefreshDone(ServiceResponse response) {
        if (view != null) {
            view.finishLoading();
            view.stopRefresh();
        }
    }

    @Override
    public void onAreaSelected(CompanyArea area, boolean reset, boolean ignoreTypes, boolean ignoreFilters) {
        if (view != null) {
            view.showArea(area, ignoreTypes, ignoreFilters);
        }
    }

    @Override
    public void saveLastUpdate(String section) {
        UserSession session = getUserData();
        if (session != null) {
            String key = PreferenceKeys.lastUpdateKey(section, session.getId());
            String timestamp = String.valueOf(System.currentTimeMillis());
            storage.saveValue(key, timestamp);
        }
    }

    @Override
    public void sendVote(Vote vote, String storyId) {
        UserSession session = getUserData();
        if (session != null) {
            String sessionId = session.getSessionId();
            String voteValue = vote.getValue();
            boolean anonymous = vote.isAnnonymous();
            String url = UrlBuilder.voteUrl(
                    sessionId,
                    storyId,
                    voteValue,
                    anonymous ? storage.getByKey(session.getId()) : null,
                    DeviceInfo.getLanguage(context),
                    DeviceInfo.getAppVersion(context));
            if (view != null) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-440931391573437L)));
            }
            StatusLoader.fetch(url, this);
        }
    }

    @Override
    public void onReactionResult(ServiceResponse response, Bundle extras) {
        if (view != null) {
            view.setPosition(extras.getInt(StringDecoder.decode(-441369478237629L)));
            view.finishLoading();
        }
    }

    @Override
    public Draft loadDraft(String storyId) {
        UserSession session = getUserData();
        if (session != null) {
            String key = PreferenceKeys.storyKey(session.getId(), storyId,
                    StringDecoder.decode(-441038765755837L));
            Gson mapper = new Gson();
            return mapper.fromJson(storage.loadValue(key), Draft.class);
        }
        return null;
    }

    @Override
    public void onRefreshFinished(ServiceResponse response) {
        if (view != null) {
            view.finishLoading();
            view.showConfirm();
        }
    }

    @Override
    public void onCommentLoaded(ServiceResponse response) {
        if (view != null) {
            view.finishLoading();
            view.clearDraft();
        }
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        if (view != null) {
            if (savedState.getBoolean(StringDecoder.decode(-440828312358333L))) {
                view.refreshList();
            }
        }
    }

    @Override
    public boolean isFirstLaunch() {
        String flag = storage.loadValue(PreferenceKeys.firstLaunchKey());
        boolean result = true;
        if (flag != null) {
            result = Boolean.parseBoolean(flag);
        }
        return result;
    }

    @Override
    public void onDetailFailed(HappyException reason) {
        if (view != null) {
            view.finishLoading();
            view.showFailure(reason);
        }
    }

    @Override
    public void clearCachedKey(String section) {
        UserSession session = getUserData();
        if (session != null) {
            String key = PreferenceKeys.lastUpdateKey(section, session.getId());
            storage.deleteByKey(key);
        }
    }

    @Override
    public void requestVoteFilter(String filter, boolean reverse, int page) {
        UserSession session = getUserData();
        if (session != null) {
            String url = UrlBuilder.voteFilterUrl(
                    session.getSessionId(),
                    filter,
                    reverse,
                    page,
                    DeviceInfo.getLanguage(context),
                    DeviceInfo.getAppVersion(context));
            if (view != null) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-441051650657725L)));
            }
            LogoutRequest.logout(url, this);
        }
    }

    @Override
    public void onRemoved() {
        if (view != null) {
            view.refreshList();
        }
    }

    @Override
    public void requestCommentCreate(int id, Integer position, Integer itemId, boolean reverse, String text, String extraCode, String extraInfo) {
        UserSession session = getUserData();
        if (session != null) {
            String sessionId = session.getSessionId();
            String url = UrlBuilder.commentCreateUrl(
                    sessionId,
                    text,
                    id,
                    position,
                    itemId,
                    extraCode,
                    extraInfo,
                    DeviceInfo.getLanguage(context),
                    DeviceInfo.getAppVersion(context));

            Bundle extras = new Bundle();
            extras.putBoolean(StringDecoder.decode(-440828312358333L), reverse);
            CommentCreator.fetch(url, extras, this);
        }
    }


    @Override
    public void onDetailLoaded(PostComments details, Bundle extras, String rawResponse) {
        if (view != null) {
            view.finishLoading();
            view.showComments(details);
            if (details != null && details.getPost() != null) {
                if (details.getStatus() == 1) {
                    String key = buildRequestKey(
                            extras.getString(StringDecoder.decode(-440660808633789L)),
                            extras.getInt(StringDecoder.decode(-440695168372157L)),
                            extras.getInt(StringDecoder.decode(-440733823077821L)),
                            extras.getString(StringDecoder.decode(-440793952619965L)));
                    storage.saveValue(key, rawResponse);
                }
            }
        }
    }

    @Override
    public void onProfileLoaded(CommentsPage response) {
        if (view != null) {
            view.showDetails(response);
        }
    }

    @Override
    public void onProfileFailed() {
        if (view != null) {
            view.showEmptyMessage();
        }
    }

    @Override
    public void onStatusFailed(HappyException reason) {
        if (view != null) {
            view.finishLoading();
        }
    }

    @Override
    public void openDocument(Document document) {
        new DocumentDownloadTask(view.getActivity(), document, this, 100)
                .execute();
    }

    @Override
    public void onProfileLoaded(ServiceResponse response) {
        if (view != null) {
            view.finishLoading();
            view.onTimeout();
        }
    }

    @Override
    public AutoplayState buildShareMessage() {
        String message = StringDecoder.decode(-441309348695485L);
        UserSession session = getUserData();
        if (session != null) {
            String key = PreferenceKeys.autoplayKey(session.getId());
            message = storage.loadValue(key);
        }
        return AppUtils.parseAutoplayState(message);
    }

    @Override
    public void failureCall(HappyException reason) {
        if (view != null) {
            view.finishLoading();
            view.errorService(reason);
        }
    }

    @Override
    public NewsItem getCoworkerProfile(String userId) {
        NewsItem profile = null;
        String key = PreferenceKeys.coworkerProfileKey(userId);
        String cachedValue = storage.loadValue(key);
        try {
            profile = ProfileParser.parseNewsItem(cachedValue);
        } catch (HappyException ignored) {
        }
        return profile;
    }

    @Override
    public void onActionDone() {
        if (view != null) {
            view.finishLoading();
            view.onTransactionDone();
        }
    }

    @Override
    public String getSessionId() {
        String sessionId = StringDecoder.decode(-440613563993533L);
        UserSession session = getUserData();
        if (session != null) {
            sessionId = session.getSessionId();
        }
        return sessionId;
    }

    @Override
    public void requestStoryLikes(String storyId, int type, int page) {
        UserSession session = getUserData();
        if (session != null) {
            String sessionId = session.getSessionId();
            String url = UrlBuilder.storyLikesUrl(sessionId, storyId, type, DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            if (view != null) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-441425312812477L)));
            }
            Bundle extras = new Bundle();
            extras.putInt(StringDecoder.decode(-441463967518141L), page);
            ResourceSender.fetch(url, extras, this);
        }
    }

    @Override
    public void requestUserVote(int pollId, int actorId, int pollOption) {
        UserSession session = getUserData();
        if (session != null) {
            String sessionId = session.getSessionId();
            String url = UrlBuilder.userVoteUrl(sessionId, pollId, actorId, pollOption, DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            if (view != null) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-440862672096701L)));
            }
            PollRequest.fetch(url, this);
        }
    }

    @Override
    public void onStatusLoaded(ServiceResponse response) {
        if (view != null) {
            view.finishLoading();
            view.showRetry();
        }
    }

    @Override
    public void onActionConfirmed() {
        if (view != null) {
            view.finishLoading();
            view.hideOverlay();
        }
    }

    @Override
    public void requestEventAttendance(Story story, boolean overlap) {
        UserSession session = getUserData();
        if (session != null) {
            String url;
            if (story.isEvent() && story.getIdEventDate() != 0) {
                url = UrlBuilder.buildStoryLikeUrl(
                        session.getSessionId(),
                        session.getId(),
                        story.getId(),
                        overlap ? 1 : 0,
                        story.isEvent(),
                        String.valueOf(story.getIdEventDate()),
                        DeviceInfo.getLanguage(context),
                        DeviceInfo.getAppVersion(context));
            } else {
                url = UrlBuilder.buildStoryLikeUrl(
                        session.getSessionId(),
                        session.getId(),
                        story.getId(),
                        overlap ? 1 : 0,
                        false,
                        StringDecoder.decode(-441837629672893L),
                        DeviceInfo.getLanguage(context),
                        DeviceInfo.getAppVersion(context));
            }
            ItemRemover.removeItem(url, this);
        }
    }

    @Override
    public void onInfoLoaded(ServiceResponse response) {
        if (view != null) {
            view.finishLoading();
            view.showNoResults();
        }
    }

    @Override
    public void requestCommentsByStory(String storyId) {
        UserSession session = getUserData();
        if (session != null) {
            String sessionId = session.getSessionId();
            String url = UrlBuilder.storyCommentsUrl(sessionId, storyId, DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            if (view != null) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-440965751311805L)));
            }
            CommentLoader.fetch(url, this);
        }
    }

    @Override
    public void onFailureForwarded(HappyException reason) {
        failureCall(reason);
    }

    @Override
    public void requestFollowStatus(String sessionId, int type, String status, int page) {
        UserSession session = getUserData();
        if (session != null) {
            String sessionKey = session.getSessionId();
            String url = UrlBuilder.followStatusUrl(sessionKey, sessionId, type, status, DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            if (view != null) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-441339413466557L)));
            }
            Bundle extras = new Bundle();
            extras.putInt(StringDecoder.decode(-441369478237629L), page);
            FollowStatusRequest.fetch(url, extras, this);
        }
    }

    @Override
    public void onCommentFailed(HappyException reason) {
        if (view != null) {
            view.finishLoading();
        }
    }

    @Override
    public void onGenericError(String message) {
        if (view != null) {
            view.finishLoading();
            view.errorService(new ServiceBadResponseException(message));
        }
    }

    @Override
    public CompanyGroups getCoworkerSummary() {
        CompanyGroups companyInfo = null;
        UserSession session = getUserData();
        if (session != null) {
            String userId = session.getId();
            String key = PreferenceKeys.companyGroupsKey(userId);
            String cachedValue = storage.loadValue(key);
            if (cachedValue != null) {
                try {
                    companyInfo = ProfileParser.parseCompanyAreaResponse(cachedValue);
                } catch (HappyException ignored) {
                }
            }
        }
        return companyInfo;
    }

    @Override
    public void requestReadStatus(String alertForId) {
        UserSession session = getUserData();
        if (session != null) {
            String url = UrlBuilder.readStatusUrl(session.getSessionId(), alertForId,
                    DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            if (view != null) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-441004406017469L)));
            }
            FetchProfileRequest.fetchProfile(url, this);
        }
    }

    @Override
    public void clearCachedStory(String storyId) {
        UserSession session = getUserData();
        if (session != null) {
            String key = PreferenceKeys.storyKey(session.getId(), storyId,
                    StringDecoder.decode(-441038765755837L));
            storage.deleteByKey(key);
        }
    }

    @Override
    public void requestCreateStory(String storyType, String content, String metadata, ArrayList<Mention> mentions, Boolean enableComments, int groupId, ArrayList<String> tags, String extraFields) {
        UserSession session = getUserData();
        if (session != null) {
            String sessionId = session.getSessionId();
            String vigency = StringDecoder.decode(-441171909742013L);
            String url = UrlBuilder.createStoryUrl(
                    sessionId,
                    vigency,
                    storyType,
                    content,
                    metadata,
                    mentions,
                    null,
                    enableComments,
                    groupId,
                    tags,
                    extraFields,
                    DeviceInfo.getLanguage(context),
                    DeviceInfo.getAppVersion(context));
            if (view != null) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-441176204709309L)));
            }
            StoryCreator.fetch(url, null, this);
        }
    }

    @Override
    public void requestPollResults(String sessionId, int type, int page, int item, int time, boolean equal) {
        UserSession session = getUserData();
        if (session != null) {
            String url = UrlBuilder.pollResultsUrl(session.getSessionId(), sessionId, type, page, item, time, equal,
                    DeviceInfo.getLanguage(context),DeviceInfo.getAppVersion(context));
            ProfileLoader.fetch(url, this);
        }
    }

    @Override
    public boolean hasSessionKey() {
        return storage.shouldShow(StringDecoder.decode(-441210564447677L));
    }

    @Override
    public void requestStoriesByAuthor(String id, Boolean filter, int type) {
        UserSession session = getUserData();
        if (session != null) {
            String url = UrlBuilder.authorStoriesUrl(session.getSessionId(), id, filter, type,
                    DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            FetchInfoRequest.fetchInfo(url, this);
        }
    }

    @Override
    public void onCommentSaved(Comment newComment, Bundle extras, String rawResponse) {
        if (view != null) {
            view.finishLoading();
            view.updateComment(newComment);
        }
    }

    @Override
    public void requestAnswerVote(String id, String answer) {
        UserSession session = getUserData();
        if (session != null) {
            String userId = session.getId();
            String sessionId = session.getSessionId();
            String url = UrlBuilder.answerVoteUrl(sessionId, userId, Integer.parseInt(id), Integer.parseInt(answer), 1, DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            if (view != null) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-441262104055229L)));
            }
            CoworkerInviteRequest.execute(url, null, this);
        }
    }

    @Override
    public void requestUserFeed(String id, int type, int page, boolean removeUser, String storyId, String mention) {
        UserSession session = getUserData();
        if (session != null) {
            String key = buildRequestKey(id, type, page, session.getId());
            String cachedValue = storage.loadValue(key);
            if (view != null && TextUtils.isEmpty(cachedValue)) {
                view.showMessage(StringUtils.translate(StringDecoder.decode(-440617858960829L)));
            }
            String sessionId = StringDecoder.decode(-440652218699197L);
            String url;
            // Menu index 1 takes the client route. Its id is the client id from the cached
            // LoginConfig, or the fixed default when none is cached, and page, removeUser, storyId
            // and mention are not sent. Any other index sends them all with the session id.
            if(session.getSelectedMenuIndex() == 1){
                LoginConfig config = getCachedProfile();
                if(config != null){
                    sessionId = String.valueOf(config.getClientId());
                }
                url = UrlBuilder.userFeedByClientUrl(sessionId,
                        id, getSessionKey(),
                        type,
                        DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            }else{
                sessionId = session.getSessionId();
                url = UrlBuilder.userFeedUrl(sessionId, id, getSessionKey(), type, page, removeUser, storyId, mention, DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            }
            // Always stores id, type, page and user id under the keys onDetailLoaded reads, so the
            // response can be cached under the same key built above.
            Bundle extras = new Bundle();
            extras.putString(StringDecoder.decode(-440660808633789L), id);
            extras.putInt(StringDecoder.decode(-440695168372157L), type);
            extras.putInt(StringDecoder.decode(-440733823077821L), page);
            extras.putString(StringDecoder.decode(-440793952619965L), session.getId());
            DetailWithBundleLoader.fetch(url, extras, this);
        }
    }

    @Override
    public void onDocumentDeleted(Document document) {
        // do nothing
    }

    @Override
    public void saveFirstLaunch(boolean result) {
        storage.saveValue(PreferenceKeys.firstLaunchKey(), Boolean.toString(result));
    }

    @Override
    public void onAreaWithCoworker(CompanyArea area, boolean reset, Coworker coworker) {
        // ignore
    }

    @Override
    public void onRemoveFailed(HappyException reason) {
        view.errorService(reason);
    }

    @Override
    public void setView(WallView activity) {
        view = activity;
    }

    @Override
    public void saveSessionKey(String key) {
        storage.saveFlag(key);
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    @Override
    public void clearSessionFlag() {
        storage.saveValue(PreferenceKeys.sessionFlagKey(), StringDecoder.decode(-441317938630077L));
    }

    @Override
    public void saveValue(String value, String key) {
        storage.saveValue(key, value);
    }

    @Override
    public void onDocumentOpened(Document document) {
        // skip action
    }

    @Override
    public void onFailureAlt(HappyException reason) {
        failureCall(reason);
    }
}
