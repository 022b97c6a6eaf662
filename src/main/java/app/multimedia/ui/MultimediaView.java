/*
 * Callbacks from the interactor to the presenter: page results, errors, loading start and end, and
 * title refresh.
 */
package app.multimedia.ui;

import app.model3.MultimediaPage;

import com.valtevel.woworker.utils.exceptions.HappyException;

public interface MultimediaView {

    void updateTitle();

    void onDataLoaded(MultimediaPage data);

    void errorService(HappyException e);

    void finishLoading();

    void startLoading(String message, boolean cancelable);
}
