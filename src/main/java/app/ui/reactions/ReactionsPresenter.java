/*
 * Connects ReactionsActivityView to ReactionsModelImpl and registers itself as the model's view.
 * Cached reactions come back from getReactions, and fresher ones arrive later through
 * showReactions. A posted reaction ends in onCommentSent, which returns the comment in a result
 * Intent. restoreState supplies the story, public flag, action and preselected reaction, and
 * should run before loadReactions and before any selection.
 */
package app.ui.reactions;

import android.content.Intent;
import android.os.Bundle;

import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.StringUtils;
import strings.StringDecoder;

public class ReactionsPresenter implements ReactionsView {
    private final ReactionsActivityView view;
    private final ReactionsModel model;
    private Story story;
    private boolean isPublic;
    private int action;
    private Reaction selectedReaction;
    ArrayList<Reaction> reactions;

    public ReactionsPresenter(ReactionsActivityView view) {
        this.view = view;
        model = new ReactionsModelImpl(view.getContext());
        model.setView(this);
    }

    @Override
    public void loadReactions() {
        view.showProgressBar();

        reactions = model.getReactions();

        if (isPublic) {
            view.hideOptions();
        }

        view.showTitle(StringUtils.translate("SELECT_REACTION"));

        // An empty cache shows no list here; the list appears once the fetch delivers data to
        // showReactions.
        if (!reactions.isEmpty()) {
            view.showReactionList(reactions, selectedReaction);
        }

        view.hideProgressBar();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            story = (Story) savedInstanceState.getSerializable(StringDecoder.decode(-407563790650813L));
            isPublic = savedInstanceState.getBoolean(StringDecoder.decode(-407662574898621L), false);
            // Missing keys default to false and 0; a null bundle leaves all four fields at their
            // initial null, false, 0 and null.
            action = savedInstanceState.getInt(StringDecoder.decode(-437156115320253L), 0);
            selectedReaction = (Reaction) savedInstanceState.getSerializable(StringDecoder.decode(-437186180091325L));
        }
    }

    @Override
    public void showReactions(ArrayList<Reaction> reactions) {
        this.reactions = reactions;
        view.showReactionList(reactions, selectedReaction);
    }

    @Override
    public void onReactionClicked(Reaction reaction) {

        // An action of 110 hands the reaction straight back through returnReaction; any other
        // value, including the default 0, opens it.
        if (action == 110) {
            view.returnReaction(reaction);
        } else {
            view.openReaction(reaction);
        }
    }

    @Override
    public void onReactionsChanged() {
        view.showToast("");
    }

    @Override
    public void onCommentSent(Comment comment) {
        Intent returnData = new Intent();
        returnData.putExtra("comment", comment);
        // story is read only when the birthday flag is on, so with the flag off a null story is
        // never touched. The flag together with category type 21 adds showDialog=true to the
        // result.
        if (model.isBirthdayEnabled() && story.getCategoryType() == 21) {
            returnData.putExtra("showDialog", true);
        }
        view.finishWithResult(returnData);
    }

    @Override
    public void onReactionSelected(Reaction reaction) {
        model.sendReaction(reaction, story);
    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
    }


    @Override
    public void finishLoading() {
        view.finishLoading();
    }
}
