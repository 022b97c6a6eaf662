/*
 * Adapter callbacks: open a coworker, load the next page, supply the Activity.
 */
package app.coworkers2;

import android.app.Activity;

import com.valtevel.woworker.beans.Coworker;

public interface InvitationView {

    void openCoworker(Coworker coworker);

    void loadMore();

    Activity getContext();

}
