package listeners;

import android.os.Bundle;

import app.net.FailureListener;

/**
 * Results of turning a meeting room chat on or off (see app.remote.requests.ToggleRequester).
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

    /**
     * Told of the result for a single meeting room.
     */
    interface SingleListener extends FailureListener {

        /**
         * @param extras the data sent with the request.
         */
        void onToggled(Bundle extras);

        /**
         * @param extras the data sent with the request.
         */
        void onToggleFailed(Bundle extras);
    }
}
