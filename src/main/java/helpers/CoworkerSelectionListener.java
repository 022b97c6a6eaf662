package helpers;

import com.valtevel.woworker.beans.Coworker;

/**
 * Receives the coworker picked in the coworker search dialog.
 */
public interface CoworkerSelectionListener {

    /**
     * @param coworker the coworker picked.
     * @param index    the index given to the dialog.
     */
    void onCoworkerSelected(Coworker coworker, int index);
}
