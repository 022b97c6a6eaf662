/*
 * Screen contract driven by WhatsupPresenter: loaded AppStatus arrives through showWhatsupData and
 * request failures through errorService. It also covers loading, empty and content states, and
 * polls. The presenter's logout dialog runs on the Activity from getActivity.
 */
package app.whatsup;

import android.app.Activity;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.AppStatus;
import app.model3.MainNavigationTarget;

public interface WhatsupView {

    void restoreState(Bundle data);

    void showWhatsupData(AppStatus data);

    void showEmptyState();

    void showContent();

    void showPoll(MainNavigationTarget target);

    void errorService(HappyException exception);

    void showLoading();

    void hideLoading();

    void notifyValue(String key, Object value);

    void refresh();

    /**
     * The user closes the screen.
     */
    void clearData();

    Activity getActivity();
}
