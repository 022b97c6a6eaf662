/*
 * Defines what the comment presenter can do to the editor screen. The presenter uses it to show
 * the user, the story's area and category, reactions, drafts and media. When a draft is saved or a
 * comment is sent, the presenter reads the typed text, mentions, media paths and description back
 * from the screen. The setup methods are called from the presenter's load, after its state is
 * restored.
 */
package comment;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;

public interface CommentEditorView extends LoadingView {

    void showCommentData(Comment comment);

    void setAvatar(String sessionId);

    void setUserNames(String fullName, String profileImageUrl);

    void showDraftSaved();

    void showReactions(ArrayList<Reaction> reactions);

    void showNoDraft();

    void showPublicBadge();

    void showArea(CompanyArea selectedArea, Category selectedCategory);

    void showCategory(CompanyArea selectedArea, Category selectedCategory);

    void showLoading();

    void errorService(HappyException e);

    void showDraft(Draft mDraft);

    void showMedia(ArrayList<String> images, ArrayList<String> videos);

    void showReaction(Reaction reaction);

    /**
     * isBirthdayShown is true only when the repository's birthday flag is set and the story's
     * category type is 21.
     */
    void showEditComment(Comment comment, boolean isBirthdayShown);

    void setupListeners();

    void hideEmptyState();

    /**
     * The presenter passes false when the comment being edited already has a reaction, which locks
     * the picker.
     */
    void setReactionEnabled(boolean reactionEnabled);

    String getText();

    void setupViews();

    void appendText(String text);

    /**
     * A send click checks this first; while it is true, the screen only shows the upload wait.
     */
    boolean isUploading();

    String getDescription();

    ArrayList<String> getMediaPaths();

    ArrayList<Mention> getMentions();

    void showUploadWait();

    void clearInput();
}
