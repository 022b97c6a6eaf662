/*
 * Callbacks the comment presenter implements. The screen calls load, restoreState, loadDraft and
 * the click handlers. The repository reports back through setReactions, onAreaChanged,
 * onCommentReady, resetInput, finishLoading and errorService.
 */
package comment;

import android.net.Uri;
import android.os.Bundle;

import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface CommentListener {

    void load();

    /**
     * Must run before load and loadDraft, because both use the story that only this method sets.
     */
    void restoreState(Bundle savedInstanceState);

    void loadDraft();

    void submit();

    void onCommentReady(Comment comment);

    void setReactions(ArrayList<Reaction> reactions);

    void showReactions();

    void onAreaChanged(CompanyArea area);

    void onImageSelected(Uri uri);

    void resetInput();

    void finishLoading();

    void errorService(HappyException e);

    void onReactionSelected(Reaction reaction);

    void onSendClick();

    void send();
}
