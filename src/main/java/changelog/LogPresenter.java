package changelog;

import android.os.Bundle;

/**
 * Presenter of the change log screen; created with its view.
 */
public interface LogPresenter {

    /** Reads the entries the screen was opened with; extras may be null. */
    void readExtras(Bundle extras);

    /** Shows the entries read. */
    void loadData();
}
