package app.ui.popups;

import android.os.Bundle;

/**
 * Runs the action of a popup option once the option is chosen.
 */
public interface ActionCallback {

    /**
     * @param extras the option's data, with the server's result when the option sent a request.
     */
    void onAction(Bundle extras);
}
