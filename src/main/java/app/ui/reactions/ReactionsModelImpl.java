/*
 * Reaction data source for ReactionsPresenter. getReactions answers at once from a
 * per-company-and-user cache in AppDatabase and starts a network fetch whose result returns
 * through onReactionsLoaded. sendReaction posts the chosen reaction as a comment, with this object
 * as the callback for the reply. Results reach the screen through the ReactionsView given to
 * setView. That view must be set before getReactions, because onReactionsLoaded calls it without
 * checking.
 */
package app.ui.reactions;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api.ReactionFetcher;
import app.api.PostRequest;

import app.model3.UserSession;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import api.parser.DeviceInfo;
import parsing.ProfileParser;
import api.parser.UrlBuilder;

import java.util.ArrayList;

public class ReactionsModelImpl implements ReactionsModel, ReactionFetcher.ReactionFetchCallback,
        PostRequest.Callback {

    private final AppDatabase sessionStore;
    private final Context context;
    private ReactionsView view;

    public ReactionsModelImpl(Context context) {
        this.context = context;
        sessionStore = AppDatabase.getInstance(context);
    }

    @Override
    public void sendReaction(Reaction reaction, Story storyWithComments) {
        final UserSession userData = getUserData();

        // Without a session nothing is sent and no callback fires. storyWithComments must be
        // non-null, because its id, event flag and event date id go into the URL.
        if (userData != null) {
            final String url = UrlBuilder.buildCommentUrl(
                    userData.getSessionId(),
                    "",
                    storyWithComments.getId(),
                    reaction.getId(),
                    null,
                    null,
                    null,
                    storyWithComments.isEvent(),
                    storyWithComments.getIdEventDate(),
                    null,
                    null,
                    DeviceInfo.getLanguage(context),
                    DeviceInfo.getAppVersion(context)
            );

            // The view learns of the change before the post is issued, not after the server
            // replies.
            if (view != null) {
                view.onReactionsChanged();
            }

            PostRequest.execute(url, null, this);
        }
    }

    @Override
    public ArrayList<Reaction> getReactions() {

        ArrayList<Reaction> reactions = new ArrayList<>();
        UserSession userData = getUserData();
        if (userData != null) {
            String company = userData.getCompany().getId();
            String user = userData.getId();
            String key = PreferenceKeys.reactionsKey(company, user);
            // A missing cache, or one that fails to parse, leaves the list empty, so callers get
            // nothing until the fetch returns.
            String cache = sessionStore.loadValue(key);
            if (cache != null) {
                try {
                    reactions = ProfileParser.parseReactions(cache);
                } catch (HappyException ignored) {

                }
            }

            String url = UrlBuilder.buildReactionsUrl(
                    userData.getSessionId(),
                    DeviceInfo.getLanguage(context),
                    DeviceInfo.getAppVersion(context));
            // The cached text travels with the request so onReactionsLoaded can tell whether the
            // server sent anything new.
            Bundle vars = new Bundle();
            vars.putString("cache", cache);
            ReactionFetcher.fetch(url, vars, this);
        }

        return reactions;
    }

    @Override
    public void failureCall(HappyException exception) {

        if (view != null) {
            view.finishLoading();
            view.errorService(exception);
        }
    }

    @Override
    public void onReactionsLoaded(ArrayList<Reaction> reactions, Bundle args,
                                  String rawBody) {

        // Only a non-null body that differs from the cached text updates the view and overwrites
        // the cache. An identical body is ignored, because the caller already has those reactions
        // from getReactions.
        if (rawBody != null && !rawBody.equals(args.getString("cache"))) {
            view.showReactions(reactions);

            UserSession userData = getUserData();
            if (userData != null) {
                String company = userData.getCompany().getId();
                String user = userData.getId();
                String key = PreferenceKeys.reactionsKey(company, user);
                sessionStore.saveValue(key, rawBody);
            }
        }
    }

    @Override
    public void onServiceFailure(HappyException exception) {

    }

    @Override
    public void onCommentResult(Comment resultComment, Bundle args, String rawBody) {
        if (view != null) {
            view.finishLoading();
            view.onCommentSent(resultComment);
        }
    }

    /**
     * A failed post ends loading and reports the error, the same as failureCall.
     */
    @Override
    public void onCommentError(HappyException exception) {
        failureCall(exception);
    }

    @Override
    public void setView(ReactionsView view) {
        this.view = view;
    }

    @Override
    public boolean isBirthdayEnabled() {
        return sessionStore.shouldShow("birthday_id");
    }

    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }
}
