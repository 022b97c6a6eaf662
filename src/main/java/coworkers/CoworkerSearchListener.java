package coworkers;

import com.valtevel.woworker.beans.Coworker;

/**
 * Told of the taps on a coworker viewer: a coworker, its empty-state actions and its comments.
 */
public interface CoworkerSearchListener {

    /**
     * @param coworker the coworker taken out of the selection.
     */
    void onCoworkerRemoved(Coworker coworker);

    /**
     * @param coworker the coworker tapped.
     */
    void onCoworkerClicked(Coworker coworker);

    /**
     * The first action of the viewer (add a member).
     */
    void onEmptyActionOne();

    /**
     * The second action of the viewer (show all the members).
     */
    void onEmptyActionTwo();

    /**
     * The third action of the viewer.
     */
    void onEmptyActionThree();

    /**
     * The comments of the item were tapped.
     */
    void onCommentsClicked();
}
