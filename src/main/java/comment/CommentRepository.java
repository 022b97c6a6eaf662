/*
 * Supplies the comment presenter with data and runs its network calls. Drafts and reactions are
 * stored as strings in the app database. Their keys are built from the session user, plus the
 * company for reactions, and drafts are stored as Gson JSON. Reactions come from the cache at once
 * while a fetch refreshes them. Publishing builds a request URL from the session and device info
 * and sends it. Fetcher, sender and area-selection results are forwarded to the listener given to
 * setListener. Methods that need the session do nothing, or return null or an empty list, when
 * getUserData returns null.
 */
package comment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import parsing.ProfileParser;
import api.parser.UrlBuilder;

import app.api.CommentSender;
import app.api.ReactionFetcher;

import app.model3.UserSession;

import app.area2.AreaSelectionListener;
import app.area2.AreaSelectionPresenter;

public class CommentRepository implements CommentSource, AreaSelectionListener, ReactionFetcher.ReactionFetchCallback, CommentSender.CommentSenderCallback {

    private final Context context;
    private CommentListener listener;
    private final AppDatabase cache;

    public CommentRepository(Context context) {
        this.context = context;
        cache = AppDatabase.getInstance(context);
    }

    @Override
    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAreaSelected(CompanyArea area, boolean isPublic, boolean show, boolean isAllAreaAdded) {

        if (listener != null && area != null) {
            listener.onAreaChanged(area);
        }
    }

    @Override
    public void onAreaWithCoworker(CompanyArea area, boolean isPublic, Coworker user) {

    }

    @Override
    public Draft loadDraft(String postId, String commentId) {
        Draft result = null;
        UserSession userData = getUserData();
        if (userData != null) {

            // The key combines user, post and parent id, so one user keeps a separate draft for
            // each story and parent.
            String key = PreferenceKeys.draftKey(userData.getId(), postId, commentId);
            String json = cache.loadValue(key);
            // Gson returns null for a null or empty stored value, and the presenter treats that as
            // no draft.
            result = new Gson().fromJson(json, Draft.class);
        }
        return result;
    }

    @Override
    public void saveDraft(Draft mDraft, String postId, String commentId) {

        UserSession userData = getUserData();
        if (userData != null) {

            String json = new Gson().toJson(mDraft);
            String key = PreferenceKeys.draftKey(userData.getId(), postId, commentId);
            cache.saveValue(key, json);
        }
    }

    @Override
    public ArrayList<Reaction> loadReactions() {
        // Starts empty, so callers get an empty list when there is no session, no cached value, or
        // a cache that fails to parse.
        ArrayList<Reaction> result = new ArrayList<>();

        UserSession userData = getUserData();
        if (userData != null) {

            // Load
            String key = PreferenceKeys.reactionsKey(userData.getCompany().getId(), userData.getId());
            String response = cache.loadValue(key);
            if (response != null) {
                try {
                    result = ProfileParser.parseReactions(response);
                } catch (HappyException e) {
                    // Nothing
                }
            }

            // Update
            String PAR_SESIONID = userData.getSessionId();
            String OS = DeviceInfo.getPlatform(context);
            String DEVICEID = DeviceInfo.getDeviceId(context);
            String url = UrlBuilder.getReactionsUrl(PAR_SESIONID, OS, DEVICEID);
            Bundle extras = new Bundle();
            extras.putString("cache", response);
            ReactionFetcher.fetch(url, extras, this);
        }
        return result;
    }

    @Override
    public void failureCall(HappyException e) {

        // Loading is ended before the error is reported.
        if (listener != null) {
            listener.finishLoading();
            listener.errorService(e);
        }
    }

    @Override
    public void deleteDraft(String postId, String commentId) {

        UserSession userData = getUserData();
        if (userData != null) {
            String key = PreferenceKeys.draftKey(userData.getId(), postId, commentId);
            cache.deleteByKey(key);
        }
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    @Override
    public CompanyArea getArea(Story story) {
        CompanyArea area = null;

        // A group id of 0 uses the default area and needs no session. Otherwise the area is looked
        // up by id, and if none is found, the company's area for the story's category type is
        // used.
        if (story.getGroupId() == 0) {
            area = AppUtils.getDefaultArea();
        } else {
            UserSession userData = getUserData();
            if (userData != null) {
                // The context must be an Activity here or the cast throws ClassCastException. This
                // repository is also passed in as the area-selection listener.
                area = new AreaSelectionPresenter((Activity) context, userData, this).loadAreaById(story.getGroupId());
                if (area == null) {
                    area = userData.getCompany().getGroupByCategoryType(story.getCategoryType());
                }
            }
        }
        return area;
    }

    @Override
    public boolean isBirthdayShown() {
        return cache.shouldShow("birthday_id");
    }

    @Override
    public Category getCategory(String categoryId, int categoryType) {
        Category category = null;
        UserSession userData = getUserData();
        if (userData != null) {
            // A category id of "0" means look up by type instead of id. For example, ("0", 21)
            // resolves the company's category of type 21.
            if ("0".equals(categoryId)) {
                category = userData.getCompany().getCategoryByType(categoryType);
            } else {
                category = userData.getCompany().getCategoryById(categoryId);
            }
        }
        return category;
    }

    @Override
    public void onServiceFailure(HappyException e) {
        failureCall(e);
    }

    @Override
    public void publishComment(String commentId, String postId, String reactionId, String text, ArrayList<Mention> mentions,
                               String parentId, Boolean isEvent, int eventDate, ArrayList<String> mediaPaths, String description) {

        UserSession userData = getUserData();
        if (userData != null) {

            // The text, mentions, media paths and description all go into the URL builder,
            // together with the session and device identifiers.
            String url = UrlBuilder.buildCommentUrl(userData.getSessionId(), commentId, postId, reactionId, text, mentions, parentId,
                    isEvent, eventDate, mediaPaths, description, DeviceInfo.getPlatform(context), DeviceInfo.getDeviceId(context));

            // resetInput fires before the request is sent, not after it succeeds.
            if (listener != null) {
                listener.resetInput();
            }

            // postId and parent_id travel with the request so the success callback can delete the
            // matching draft.
            Bundle extras = new Bundle();
            extras.putString("postId", postId);
            extras.putString("parent_id", parentId);

            CommentSender.send(url, extras, this);
        }
    }

    @Override
    public void onCommentPublished(Comment comment, Bundle extras, String response) {

        if (listener != null) {
            // The draft is deleted only when a listener is set, and its key is rebuilt from the
            // extras and the current session.
            deleteDraft(extras.getString("postId"), extras.getString("parent_id"));
            listener.onCommentReady(comment);
        }
    }

    @Override
    public void onReactionsLoaded(ArrayList<Reaction> reactions, Bundle extras, String response) {

        // Skips the update when the response is null or equals the cached string from the extras.
        // Otherwise the new list goes to the listener and the raw response replaces the cache.
        if (response != null && !response.equals(extras.getString("cache"))) {

            listener.setReactions(reactions);

            UserSession userData = getUserData();
            if (userData != null) {
                String key = PreferenceKeys.reactionsKey(userData.getCompany().getId(), userData.getId());
                cache.saveValue(key, response);
            }
        }
    }

    @Override
    public void onFailed(HappyException e) {

        // Nothing
    }
}
