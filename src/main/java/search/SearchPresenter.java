/*
 * Presenter contract for the search screen: the view calls restoreState, load, setQuery, refresh
 * and onActionClicked, while the repository reports back through onDataReady, onDetailsReady,
 * showMessage, errorService and finishLoading.
 */
package search;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.HashtagResponse;
import app.model3.UserAreaInfo;

public interface SearchPresenter {
    void load();

    void showMessage(String message);

    void restoreState(Bundle args);

    void refresh();

    boolean hasItems();

    void errorService(HappyException exception);

    void finishLoading();

    void onDataReady(UserAreaInfo stats);

    void onDetailsReady(HashtagResponse details);

    void setQuery(String query);

    void updateIcon();

    void setForceRefresh(boolean forceRefresh);

    void onActionClicked(String action);

    String getTitle();
}
