/*
 * Reaction data layer implemented by ReactionsModelImpl; asynchronous results go to the
 * ReactionsView registered with setView.
 */
package app.ui.reactions;

import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Story;

import java.util.ArrayList;

public interface ReactionsModel {
    void sendReaction(Reaction reaction, Story selectedPost);
    ArrayList<Reaction> getReactions();
    void setView(ReactionsView view);
    boolean isBirthdayEnabled();
}
