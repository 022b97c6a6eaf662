/*
 * Declares a view exposing its context and activity, ending loading, and showing dialogs and
 * toasts.
 */
package app.mvp;

import android.app.Activity;
import android.content.Context;

public interface LoadingView {

    Context getContext();

    Activity getActivity();

    void finishLoading();

    void showDialog(String title, String message);

    void showToast(String text);
}
