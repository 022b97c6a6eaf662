/*
 * Screen operations that ReactionsPresenter drives, on top of the app.mvp LoadingView: toggling
 * progress and options, showing the title and reaction list, opening or returning a reaction, and
 * finishing with a result Intent.
 */
package app.ui.reactions;

import android.content.Intent;

import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;

public interface ReactionsActivityView extends LoadingView {
    void showProgressBar();
    void finishWithResult(Intent returnData);
    void showTitle(String value);
    void showReactionList(ArrayList<Reaction> reactions, Reaction selectedReaction);
    void openReaction(Reaction reaction);
    void returnReaction(Reaction reaction);
    void hideProgressBar();
    void hideOptions();
    void errorService(HappyException exception);
}
