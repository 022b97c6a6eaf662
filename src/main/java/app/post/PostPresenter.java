/*
 * Backs a post-composing screen by keeping drafts, hashes, tokens, statuses and poll data in the
 * AppDatabase store under keys built by PreferenceKeys, and by sending network requests whose
 * answers come back through its own callbacks. publishPost builds a post URL and starts
 * StoryLoader, which later calls onStoryLoaded or onStoryFailed; loadProfile starts
 * MarkReadRequest, whose result arrives in onMarked and is cached. Most reads and writes depend on
 * the current UserSession, and when there is none they do nothing or return a default.
 */
package app.post;

import android.content.Context;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import com.valtevel.woworker.beans.DocumentItem;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.beans.Status;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import java.util.ArrayList;

import com.google.gson.Gson;

import app.data.SecurePrefs;

import app.api.MarkReadRequest;
import app.api.StoryLoader;

import app.model3.NewsItem;
import app.model3.UserData;
import app.model3.UserSession;

public class PostPresenter implements PostPresenterApi, MarkReadRequest.MarkReadCallback, StoryLoader.StoryLoaderCallback {

    private static final String TAG = StringDecoder.decode(-430821038558653L);
    private final AppDatabase store;
    /**
     * Set by setView; the story callbacks skip their work while it is null, but publishPost uses
     * it without a check, so setView must come first.
     */
    private PostScreenView view;
    private final Context context;

    public PostPresenter(Context context) {
        this.context = context;
        this.store = AppDatabase.getInstance(context);
    }

    @Override
    public void onStoryFailed(HappyException e) {
        if(view == null)
            return;
        view.finishLoading();
        view.errorService(e);
    }

    @Override
    public void saveDraft(Draft draft, String userId, String groupId, String category) {
        Gson mapper = new Gson();
        String json = mapper.toJson(draft);
        // The key is built from the three arguments as given, while loadDraft and deleteDraft
        // build theirs from the session user id plus two arguments, so callers must pass matching
        // values for a draft to be found again.
        String key = PreferenceKeys.getCombined(userId, groupId, category);
        store.saveValue(key, json);
    }

    @Override
    public UserData getSession() {
        UserData output = null;
        UserSession user = getUserData();
        if(user != null){
            String json = store.getSkillsJson(user.getId());
            // Fallback returned if parsing throws, since the assignment inside the try then never
            // happens.
            output = new UserData();
            try {
                output = ProfileParser.parseUserData(json);
            } catch (HappyException e) {
                Logger.logError(StringDecoder.decode(-430692189539773L), StringDecoder.decode(-430773793918397L), e);
            }
        }
        return output;
    }

    @Override
    public void loadProfile() {
        UserSession data = getUserData();
        if(data != null){
            String url = UrlBuilder.buildMarkReadUrl(data.getSessionId(), DeviceInfo.getDeviceId(context), DeviceInfo.getDeviceModel(context));
            // The presenter is its own callback: success lands in onMarked, while failureCall
            // ignores errors.
            MarkReadRequest.markRead(url, data, this);
        }
    }

    @Override
    public void saveHash(String data) {
        UserSession user = getUserData();
        if(user != null){
            String key = PreferenceKeys.getHashKey(user.getId());
            // The user id is prefixed to the data before hashing, so id 42 with data abc hashes
            // the string 42abc.
            String value = user.getId()+data;
            store.saveValue(key, AppUtils.hash(value));
        }
    }

    @Override
    public String getUserKey() {
        // Default returned when no session exists; otherwise the value stored under the user's id
        // replaces it.
        String key = StringDecoder.decode(-430443081436605L);
        UserSession user = getUserData();
        if(user != null)
            key = store.getByKey(user.getId());
        return key;
    }

    @Override
    public Draft loadDraft(String userId, String groupId) {
        Draft draft = null;
        UserSession user = getUserData();
        if(user != null) {
            // The session user's id leads the key, followed by the two arguments, so drafts are
            // kept apart per signed-in user.
            String key = PreferenceKeys.getCombined(user.getId(), userId, groupId);
            String json = store.loadValue(key);
            Gson mapper = new Gson();
            draft = mapper.fromJson(json, Draft.class);
        }
        return draft;
    }

    @Override
    public NewsItem getPollById(String pollId) {
        NewsItem poll = null;
        String json = store.loadValue(PreferenceKeys.getPollKey(pollId));
        try {
            // Parse failures are swallowed, so a missing or malformed poll yields null.
            poll = ProfileParser.parseNewsItem(json);
        } catch (HappyException e) {
        }
        return poll;
    }

    @Override
    public void onStoryLoaded(Story story) {
        if(view == null)
            return;
        // A null story is shown as the empty state rather than a preview.
        if((story != null))
            view.showStoryPreview(story);
        else view.showEmptyState();
    }

    @Override
    public ArrayList<Status> getStatuses() {
        ArrayList<Status> statuses = new ArrayList<>();
        UserSession user = getUserData();
        if(user != null){
            String json = store.getStringPair(user.getCompany().getId(), user.getId());
            try {
                // If parsing throws, the empty list made above is returned.
                statuses = ProfileParser.parseStatuses(json);
            } catch (HappyException e) {
                Logger.logError(StringDecoder.decode(-430520390847933L), StringDecoder.decode(-430601995226557L), e);
            }
            // A missing stored value gives an empty list, whatever the parser produced for it.
            if(json == null)
                statuses = new ArrayList<>();
        }
        return statuses;
    }

    @Override
    public String getUserToken() {
        // Returned unchanged when no session exists.
        String token = StringDecoder.decode(-430516095880637L);
        UserSession user = getUserData();
        if(user != null) {
            String key = PreferenceKeys.currentTokenKey(user.getId());
            token = store.loadValue(key);
        }
        return token;
    }

    @Override
    public void publishPost(String id, String completeSessionUrl, String userId, int area, String message, String photoPath, ArrayList<String> videoUrl, String location, DocumentItem docItem, String pollProgressTitle, int visibility, ArrayList<Mention> mentions, Poll where, String status) {
        UserSession user = getUserData();
        if(user != null) {
            String url = UrlBuilder.buildPostUrl(user.getSessionId(), id, completeSessionUrl, userId, area, message, photoPath, videoUrl, location, docItem, pollProgressTitle, visibility, mentions, where, DeviceInfo.getDeviceId(context), DeviceInfo.getDeviceModel(context), status);
            // The loading dialog is raised non-cancelable before the fetch; onStoryFailed closes
            // it on error.
            view.startLoading(StringUtils.translate(StringDecoder.decode(-430408721698237L)), false);
            StoryLoader.fetch(url, this);
        }
    }

    @Override
    public void deleteDraft(String userId, String groupId) {
        UserSession user = getUserData();
        if(user != null) {
            String key = PreferenceKeys.getCombined(user.getId(), userId, groupId);
            store.deleteByKey(key);
        }
    }

    @Override
    public void setView(PostScreenView view) {
        this.view = view;
    }

    @Override
    public UserSession getUserData() {
        // Each call asks UserSession.getInstance for the session rather than caching it in a
        // field.
        return UserSession.getInstance(context);
    }

    @Override
    public void failureCall(HappyException e) {
    }

    @Override
    public void saveLocal(String value, String key) {
        store.saveValue(key, value);
    }

    @Override
    public void onMarked(String json, UserSession user) {
        // Uses the user passed with the callback, keyed by company and user id, so the cached
        // profile belongs to the session that made the request.
        String key = PreferenceKeys.getProfileKey(user.getCompany().getId(), user.getId());
        store.saveValue(key, json);
    }

    @Override
    public void markTutorialSeen() {
        // The flag lives in SecurePrefs rather than in the AppDatabase store.
        SecurePrefs.putBooleanPref(context, StringDecoder.decode(-430447376403901L), true);
    }
}
