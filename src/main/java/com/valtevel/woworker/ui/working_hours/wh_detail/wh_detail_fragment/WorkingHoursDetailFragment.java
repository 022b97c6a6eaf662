/*
 * Shows one working hours page: a title and the intervals that IntervalsPresenterImpl loads into
 * the fragment's own list, which the inner adapter reads directly. Title, type, main flag and
 * target travel as arguments, while the two listeners are plain fields set by newInstance. The
 * current target is held in document, and every change to it goes through setUserData, which on a
 * main page also reports it to the screen. The presenter is created with each view and detached
 * when the view is destroyed. Binding is null outside the view's lifetime, so UI updates check it
 * first.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.activities.BaseActivity;
import app.activities.BaseFragment;
import app.interval.presenter.IntervalsPresenter;
import app.interval.presenter.IntervalsPresenterImpl;
import app.interval.presenter.IntervalsView;
import app.model3.MainNavigationTarget;
import app.workinghours.WorkingHoursDataListener;
import databinding.IntervalItemBinding;
import databinding.WorkingHoursDetailBinding;
import workinghours.WorkingHoursListener;

/**
 * One page of the working hours tabs (0 summary, 1 daily, 2 weekly), built by
 * WorkingHoursTabsPresenter: the user's intervals of its type, loaded by IntervalsPresenterImpl
 * (/api/working_hours/intervals). The main page shows the loader and reports the shared working
 * hours target to the screen's WorkingHoursListener; the presenter replaces the target through
 * setData when the config is refreshed, and a pull to refresh asks the tabs presenter
 * (WorkingHoursDataListener) to refresh the pages.
 */
public class WorkingHoursDetailFragment extends BaseFragment implements IntervalsView {

    private String title;
    private int type;
    private boolean isMain;
    private MainNavigationTarget document;
    /**
     * This and listener are set only by newInstance and are not stored in the arguments, so a page
     * the system recreates has both null. The null checks in setUserData and onRefresh cover that
     * case.
     */
    private WorkingHoursListener detailsData;
    private WorkingHoursDataListener listener;

    private WorkingHoursDetailBinding binding;
    private IntervalsPresenter presenter;
    /**
     * The adapter reads this list directly, and only showIntervals and clearIntervals change it.
     * It belongs to the fragment, so it outlives the view.
     */
    private final ArrayList<Interval> intervals = new ArrayList<>();
    /**
     * startLoading sets it, finishLoading clears it, and isLoading reads it.
     */
    private boolean loading;

    public static WorkingHoursDetailFragment newInstance(String title, int type, boolean isMain,
                                                         MainNavigationTarget document,
                                                         WorkingHoursListener detailsData,
                                                         WorkingHoursDataListener listener) {
        WorkingHoursDetailFragment fragment = new WorkingHoursDetailFragment();
        Bundle arguments = new Bundle();
        // These keys are read back in onCreate, so renaming a key on only one side loses that
        // value.
        arguments.putString("title", title);
        arguments.putInt("type", type);
        arguments.putBoolean("is_main", isMain);
        arguments.putSerializable("document", document);
        fragment.setArguments(arguments);
        fragment.detailsData = detailsData;
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Title, type, main flag and first target come from the arguments, which a page the system
     * recreates keeps; a target that setData gave before this stays.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("title");
            type = arguments.getInt("type");
            isMain = arguments.getBoolean("is_main");
            if (document == null) {
                document = (MainNavigationTarget) arguments.getSerializable("document");
            }
        }
    }

    /**
     * Replaces the working hours target shown by this page.
     */
    public void setData(MainNavigationTarget document) {
        setUserData(document);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = WorkingHoursDetailBinding.inflate(inflater, container, false);
        binding.titleText.setText(title);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        binding.recyclerView.setAdapter(new IntervalAdapter());
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);

        // A new presenter is created with each view, and onDestroyView detaches it.
        presenter = new IntervalsPresenterImpl(inflater.getContext());
        presenter.setView(this);
        // setUserData runs before the request, so a main page reports its current target to the
        // screen at once, and getUserData already returns it.
        setUserData(document);
        // The first load passes the page's main flag; onRefresh passes false in the same position.
        presenter.requestIntervals(0, type, 0, null, null, isMain, true);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Late results are dropped by the presenter once its view is gone.
        presenter.setView(null);
        // Binding is cleared so callbacks arriving after the view is gone skip the views;
        // finishLoading and notifyIntervalsChanged both check it.
        binding = null;
    }

    private void onRefresh() {
        if (listener != null) {
            // The tabs presenter is told first, then this page reloads its own intervals. With no
            // listener, only this page reloads.
            listener.onRefresh();
        }
        presenter.requestIntervals(0, type, 0, null, null, false, true);
    }

    @Override
    public void startLoading(String message, boolean mustShowMessage) {
        loading = true;
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void finishLoading() {
        loading = false;
        dismissProgress();
        if (binding != null) {
            // The pull-to-refresh spinner is stopped on every finish, whether or not a pull
            // started the load.
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void showIntervals(ArrayList<Interval> list, boolean replace) {
        // With replace true the list starts over; with false the rows are appended, so 10
        // intervals followed by a call with 5 show 15.
        if (replace) {
            intervals.clear();
        }
        intervals.addAll(list);
        notifyIntervalsChanged();
    }

    @Override
    public void showEmptyState() {
        clearIntervals();
    }

    @Override
    public void setUserData(MainNavigationTarget userData) {
        this.document = userData;
        // Only a main page forwards the target. A null target is stored here but not forwarded, so
        // the screen's result keeps the last non-null one.
        if (isMain && detailsData != null && userData != null) {
            detailsData.setSelectedItem(userData);
        }
    }

    @Override
    public MainNavigationTarget getUserData() {
        return document;
    }

    @Override
    public void errorService(HappyException exception) {
        // The error is shown only when the host is a BaseActivity; otherwise nothing is shown.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).handleException(exception);
        }
    }

    @Override
    public void clearIntervals() {
        intervals.clear();
        notifyIntervalsChanged();
    }

    private void notifyIntervalsChanged() {
        // The adapter is refreshed only while the view exists; the list itself is already updated,
        // so a later view shows it.
        if (binding != null && binding.recyclerView.getAdapter() != null) {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /** One row per interval: its day, and its start and end times. */
    private class IntervalAdapter extends RecyclerView.Adapter<IntervalAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(IntervalItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Interval interval = intervals.get(position);
            holder.binding.dateText.setText(interval.getDate());
            // Each row shows the start and end times joined by " - ".
            holder.binding.timeText.setText(interval.getStartTime() + " - " + interval.getEndTime());
        }

        @Override
        public int getItemCount() {
            return intervals.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final IntervalItemBinding binding;

            Holder(IntervalItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
