package app.coworkers;

import com.valtevel.woworker.beans.Coworker;

/**
 * Told when a coworker of a coworker list is tapped.
 */
public interface CoworkerClickListener {

    /**
     * @param coworker the coworker tapped.
     */
    void onCoworkerClicked(Coworker coworker);
}
