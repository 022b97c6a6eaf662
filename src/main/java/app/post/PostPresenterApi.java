/*
 * Declares what the post screen may ask of its presenter, on top of SessionView: binding the
 * screen, saving, loading and deleting drafts keyed by user and group, reading cached statuses,
 * tokens, keys and polls, publishing a post, and storing arbitrary values.
 */
package app.post;

import com.valtevel.woworker.beans.DocumentItem;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.beans.Status;

import java.util.ArrayList;

import app.mvp.SessionView;

import app.model3.NewsItem;
import app.model3.UserData;

public interface PostPresenterApi extends SessionView {

    void setView(PostScreenView view);

    void saveDraft(Draft draft, String userId, String groupId, String category);
    ArrayList<Status> getStatuses();


    String getUserToken();

    String getUserKey();

    void loadProfile();

    void saveHash(String hash);

    /**
     * Takes every post field as a separate argument; the presenter passes them all, with session
     * and device data, to the URL builder.
     */
    void publishPost(
            String id,
            String completeSessionUrl,
            String userId,
            int area,
            String message,
            String photoPath,
            ArrayList<String> videoUrl,
            String location,
            DocumentItem docItem,
            String pollProgressTitle,
            int visibility,
            ArrayList<Mention> mentions,
            Poll where,
            String status
    );

    NewsItem getPollById(String pollId);
    Draft loadDraft(String userId, String groupId);

    void deleteDraft(String userId, String groupId);

    void saveLocal(String value, String key);

    void markTutorialSeen();

    /**
     * The signed-in user's stored profile; null when no user session exists.
     */
    UserData getSession();
}
