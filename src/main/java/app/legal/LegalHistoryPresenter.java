/*
 * Connects LegalHistoryView to LegalHistoryModel. The constructor shows cached history at once,
 * and later network results replace it through the listener callbacks.
 */
package app.legal;

import com.valtevel.woworker.beans.LegalHistory;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public class LegalHistoryPresenter implements LegalHistoryListener {

    private final LegalHistoryView view;
    private final LegalHistoryModel model;
    private boolean loaded = false;

    ArrayList<LegalHistory> history = new ArrayList<>();

    /**
     * Constructor de la presentador
     * @param view : view
     */
    public LegalHistoryPresenter(final LegalHistoryView view) {
        this.view = view;

        this.model = new LegalHistoryModel(this.view.getContext());
        // Registered before loading, so callbacks from the first request reach this presenter.
        this.model.setListener(this);

        this.history = this.model.loadLegalHistory(this.loaded);

        if (this.history.size() > 0) {
            this.view.showHistory(this.history);
            // Example: a cache of three entries is shown now and sets loaded, so reloadHistory
            // reports no loading message. An empty cache leaves loaded false.
            this.loaded = true;
        }
    }

    @Override
    public void onHistoryLoaded(ArrayList<LegalHistory> history) {
        this.view.finishLoading();

        this.history = history;
        this.view.showHistory(history);
    }

    /**
     * The returned cached list is ignored; the view updates only when onHistoryLoaded arrives.
     */
    public void reloadHistory() {
        this.model.loadLegalHistory(this.loaded);
    }


    @Override
    public void errorService(final HappyException error) {
        this.view.errorService(error);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean showLoading) {
        this.view.showToast(message);
    }
}
