/*
 * Callbacks an interactor uses to report loading start, failure, finish and story publication to
 * its presenter.
 */
package app.story;

import com.valtevel.woworker.utils.exceptions.HappyException;

public interface StoryLoadingView {

    void errorService(HappyException e);

    void finishLoading();

    void onStoryPublished();

    void startLoading(String tag, boolean allowDismiss);
}
