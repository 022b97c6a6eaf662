package app.presenter2;

import android.content.Context;

/**
 * This is the outer screen. It supplies the Context that ListPresenter uses to build its
 * RequestPresenter.
 */
public interface HostView {
    Context getContext();
    void finishLoading();
    void hideLoading();
    void showLoading();
}
