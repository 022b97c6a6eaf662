/*
 * Callbacks a coworker list screen receives: loading start and end, a loaded coworker, a sign
 * response payload, or a service error.
 */
package app.coworkers2;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.SignResponse;

public interface CoworkerListView {

    void startLoading(String message, boolean cancellable);

    void finishLoading();

    void onCoworkerLoaded(Coworker coworker);

    void errorService(HappyException e);

    void onPayloadReceived(SignResponse response);

}
