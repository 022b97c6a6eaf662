/*
 * Connects a HostView to a RequestPresenter: setView must come first, then loadData builds the
 * RequestPresenter from the host's Context and registers this object as its listener. sendRequest
 * only forwards endpoints after that, and the loading callbacks go straight to the host.
 */
package app.presenter2;

import android.text.TextUtils;

public class ListPresenter implements ListView {
    private HostView view;
    private Presenter presenter;

    @Override
    public void loadData() {
        // If no host is set, no presenter is built, and later sendRequest calls do nothing.
        if (view != null) {
            presenter = new RequestPresenter(view.getContext());
            presenter.setView(this);
        }
    }

    @Override
    public void sendRequest(String endpoint) {
        // TextUtils.isEmpty is true for null and zero-length endpoints, so neither kind reaches
        // the presenter.
        if (!TextUtils.isEmpty(endpoint)) {
            if (presenter != null) {
                presenter.sendRequest(endpoint);
            }
        }
    }

    @Override
    public void hideLoading() {
        // There is no null check here, so setView must have been called or this throws
        // NullPointerException.
        view.hideLoading();
    }

    @Override
    public void showLoading() {
        view.showLoading();
    }

    @Override
    public void setView(HostView view) {
        this.view = view;
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }
}
