/*
 * Contract implemented by ReactionsPresenter. ReactionsModelImpl calls showReactions,
 * onReactionsChanged, onCommentSent, finishLoading and errorService on it as fetch and post
 * results arrive.
 */
package app.ui.reactions;

import android.os.Bundle;

import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface ReactionsView {
    void restoreState(Bundle savedInstanceState);
    void loadReactions();
    void showReactions(ArrayList<Reaction> reactions);
    void onReactionSelected(Reaction reaction);
    void onReactionClicked(Reaction reaction);
    void onReactionsChanged();
    void onCommentSent(Comment comment);
    void finishLoading();
    void errorService(HappyException error);
}
