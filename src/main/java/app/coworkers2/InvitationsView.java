/*
 * Invitations screen contract: receives the list adapter, a fetched or updated coworker, and
 * service errors, with loading from LoadingView.
 */
package app.coworkers2;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface InvitationsView extends LoadingView {

    void setAdapter(InvitationAdapter adapter);

    void onCoworkerReceived(Coworker coworker);

    void onCoworkerUpdated(Coworker coworker);

    void errorService(HappyException e);

}
