package listeners;

import android.os.Bundle;

import app.net.FailureListener;

/**
 * Results of turning a group meeting room chat on or off (see app.remote.requests.ToggleRequester;
 * a single room's results go to messaging.ActionSender.SendCallback).
 */
public interface ToggleCallbacks {

    /**
     * Told of the result for a group meeting room.
     */
    interface GroupListener extends FailureListener {

        /**
         * @param extras the data sent with the request.
         */
        void onGroupToggled(Bundle extras);

        /**
         * @param extras the data sent with the request.
         */
        void onGroupToggleFailed(Bundle extras);
    }
}
