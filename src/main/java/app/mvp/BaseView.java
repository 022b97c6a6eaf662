package app.mvp;

import android.app.Activity;
import android.content.Context;

/**
 * The calls every presenter makes on its screen: where it runs, ending the progress and short
 * messages.
 */
public interface BaseView {

    Context getContext();

    Activity getActivity();

    /**
     * Hides the progress shown while loading.
     */
    void finishLoading();

    /**
     * @param message text of a short message.
     */
    void showToast(String message);
}
