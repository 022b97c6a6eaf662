/*
 * Presenter-side callbacks for coworker selection. The view drives start, filtering and
 * confirmation, while the request model reports messages, loading, errors and results back through
 * them.
 */
package app.coworkers.select;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

public interface CoworkerSelectContract {

    void start();

    void showMessage(String value);

    void restoreState(Bundle savedInstanceState);

    void showNoCoworkers();

    boolean hasSelection();

    void confirmSelection();

    void filterCoworkers(String query);

    void filterCoworkersWithRefresh(String query);

    void reloadFilter();

    void finishLoading();

    void errorService(HappyException exception);
}
