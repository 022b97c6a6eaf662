/*
 * The contract between the comment presenter and its data layer. It covers draft storage keyed by
 * post and comment id, cached reactions, the session, area and category lookups, and publishing a
 * comment. Publishing is asynchronous, and results reach the CommentListener given to setListener.
 */
package comment;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Story;

import java.util.ArrayList;

import app.model3.UserSession;

public interface CommentSource {

    Draft loadDraft(String postId, String commentId);

    void saveDraft(Draft mDraft, String postId, String commentId);

    ArrayList<Reaction> loadReactions();

    UserSession getUserData();

    void deleteDraft(String postId, String commentId);

    CompanyArea getArea(Story story);

    boolean isBirthdayShown();

    Category getCategory(String categoryId, int categoryType);

    void setListener(CommentListener listener);

    /**
     * The presenter passes an empty commentId for a new comment, and null text or reactionId to
     * leave them out.
     */
    void publishComment(String commentId, String postId, String reactionId, String text, ArrayList<Mention> mentions,
                        String parentId, Boolean isEvent, int eventDate, ArrayList<String> mediaPaths, String description);
}
