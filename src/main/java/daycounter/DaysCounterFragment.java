/*
 * Hosts the day-counter list: it inflates its layout, builds a DaysCounterPresenterImpl, hands it
 * the arguments bundle and starts the load. It then serves as the DaysCounterView that the
 * presenter drives: setting up the RecyclerView and pull-to-refresh, installing the adapter,
 * toggling an empty view and ending progress. A pull-to-refresh gesture goes back to
 * presenter.refresh. The empty view is kept in no field; it is looked up among the container's
 * children each time.
 */
package daycounter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import databinding.DaysCounterBinding;

import app.activities.BaseActivity;
import app.activities.BaseFragment;

public class DaysCounterFragment extends BaseFragment implements DaysCounterView {
    public static final String ARG_AREA = StringDecoder.decode(-473096401653181L);
    public static final String ARG_CATEGORY = StringDecoder.decode(-473135056358845L);

    private DaysCounterPresenter presenter;
    private DaysCounterBinding binding;

    /**
     * Area and category are stored as Serializable under the same keys
     * DaysCounterPresenterImpl.restoreState reads them back from.
     */
    public static DaysCounterFragment newInstance(CompanyArea area, Category category) {
        DaysCounterFragment fragment = new DaysCounterFragment();
        Bundle args = new Bundle();
        args.putSerializable(StringDecoder.decode(-473036272111037L), area);
        args.putSerializable(StringDecoder.decode(-473057746947517L), category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before the presenter runs, because load calls back into
        // setupList, hideLoading and possibly setAdapter or setEmptyState, all of which touch it.
        binding = DaysCounterBinding.inflate(inflater, container, false);
        presenter = new DaysCounterPresenterImpl(this);
        // restoreState has to precede load: load fetches nothing unless both area and category are
        // set.
        presenter.restoreState(getArguments());
        presenter.load();
        return binding.getRoot();
    }

    @Override
    public void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.swipeRefresh.setColorSchemeColors(AppUtils.refreshColor);
        // A refresh gesture only asks the presenter to fetch; the spinner is stopped later by
        // finishLoading.
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    private void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void showToast(String message) {
        // The message is shown through the base fragment's progress UI rather than a toast, and
        // finishLoading dismisses it.
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void errorService(HappyException exception) {
        // Nothing happens while the fragment is detached; otherwise the host is cast to
        // BaseActivity, which handles the error.
        if (getActivity() != null) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.handleException(exception);
        }
    }

    @Override
    public void hideLoading() {
        binding.loadingView.hide();
    }

    @Override
    public void finishLoading() {
        // Stops both the pull-to-refresh spinner and the progress shown by showToast.
        binding.swipeRefresh.setRefreshing(false);
        dismissProgress();
    }

    @Override
    public void setAdapter(DaysCounterAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    private void showEmptyView() {
        // An attached activity is needed to construct the EmptyView; without one nothing changes
        // and the list stays visible.
        if (getActivity() != null) {
            EmptyView emptyView = findEmptyView();
            // Created on first use and added at index 0, so it is drawn beneath the container's
            // other children; later calls reuse it.
            if (emptyView == null) {
                emptyView = new EmptyView(getActivity());
                binding.container.addView(emptyView, 0);
            }
            // The help text is set on every call, so it follows the current category.
            emptyView.setEmptyContent(presenter.getHelpMessage(), 0);
            // -1 is MATCH_PARENT, so the empty view fills the container in both directions.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            emptyView.setLayoutParams(layoutParams);
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    private void hideEmptyView() {
        // Works whether or not an empty view was ever added; the list is made visible either way.
        EmptyView emptyView = findEmptyView();
        if (emptyView != null) {
            binding.container.removeView(emptyView);
        }
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the first EmptyView child or null; showEmptyView reuses an existing one, so at most
     * one is added.
     */
    private EmptyView findEmptyView() {
        for (int i = 0; i < binding.container.getChildCount(); i++) {
            View view = binding.container.getChildAt(i);
            if (view instanceof EmptyView) {
                return (EmptyView) view;
            }
        }
        return null;
    }
}
