/*
 * Mediates between the day-counter fragment and DaysCounterRepository. load takes any cached
 * counters the repository returns right away, and the repository later calls onDataLoaded with
 * data from the network. Both paths go through updateAdapter, which creates the adapter with the
 * first data and afterwards only swaps its list. Area and category come from restoreState, and
 * load and refresh fetch nothing unless both are set.
 */
package daycounter;

import android.os.Bundle;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import app.model3.DaysCounterList;

public class DaysCounterPresenterImpl implements DaysCounterPresenter {
    private final DaysCounterView view;
    private final DaysCounterDataSource repository;

    private CompanyArea area;
    private Category category;
    private DaysCounterList data;
    private DaysCounterAdapter adapter;

    public DaysCounterPresenterImpl(DaysCounterView view) {
        this.view = view;
        this.repository = new DaysCounterRepository(view.getContext());
        // Registers this presenter for the repository's later callbacks before any fetch is made.
        this.repository.setView(this);
    }

    @Override
    public void load() {
        view.setupList();
        view.hideLoading();
        if (area != null && category != null) {
            DaysCounterList result = repository.fetchCounter(area.getId(), category.getId());
            // Null means no usable cache entry; on a first load data is still null, so the empty
            // state is shown until onDataLoaded delivers data.
            if (result != null) {
                data = result;
                updateAdapter();
            } else {
                updateEmptyState();
            }
        }
    }

    private void updateEmptyState() {
        // A null list and an empty list both count as empty.
        boolean isEmpty = data == null || data.getDaysCounters().isEmpty();
        view.setEmptyState(isEmpty);
    }

    @Override
    public void restoreState(Bundle args) {
        if (args != null) {
            category = (Category) args.getSerializable(StringDecoder.decode(-473057746947517L));
            area = (CompanyArea) args.getSerializable(StringDecoder.decode(-473036272111037L));
        }
    }

    @Override
    public void refresh() {
        if (area != null && category != null) {
            // The cached result returned here is not used; the list changes only when onDataLoaded
            // is called.
            repository.fetchCounter(area.getId(), category.getId());
        }
    }

    @Override
    public void onDataLoaded(DaysCounterList data) {
        this.data = data;
        updateAdapter();
    }

    private void updateAdapter() {
        if (adapter == null) {
            // Built once with the first data and installed on the view; later results go through
            // setData on the same adapter.
            adapter = new DaysCounterAdapter(view.getActivity(), data.getDaysCounters(), repository.getUserData());
            view.setAdapter(adapter);
        } else {
            adapter.setData(data.getDaysCounters());
        }
        updateEmptyState();
    }

    @Override
    public void showMessage(String message) {
        view.showToast(message);
    }

    @Override
    public String getHelpMessage() {
        // Read by the fragment each time it shows the empty view.
        return category.getHelpMsg();
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }
}
