package search;

import com.valtevel.woworker.beans.Coworker;

/**
 * Told of what the user does in a coworker search field and its selection.
 */
public interface CoworkerSearchListener {

    /**
     * @param coworker the coworker added to the selection.
     */
    void onCoworkerAdded(Coworker coworker);

    /**
     * @param coworker the coworker taken out of the selection.
     */
    void onCoworkerRemoved(Coworker coworker);

    /**
     * The user started typing a search.
     */
    void onSearchStart();

    /**
     * The search field got the focus.
     */
    void onSearchFocused();

    /**
     * The search field was closed.
     */
    void onSearchClosed();

    /**
     * A search request started.
     */
    void onLoadingStarted();
}
