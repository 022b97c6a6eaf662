package com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.activities.BaseFragment;
import app.model3.MainNavigationTarget;
import app.workinghours.WorkingHoursDataListener;
import workinghours.WorkingHoursListener;

/**
 * One page of the working hours tabs (0 summary, 1 daily, 2 weekly), built by
 * WorkingHoursTabsPresenter. It keeps the shared working hours target, which the presenter
 * replaces through setData when the config is refreshed. The page shows its title only; the
 * type, the main flag and the two listeners are accepted as the presenter passes them.
 */
public class WorkingHoursDetailFragment extends BaseFragment {

    private String title;
    private MainNavigationTarget document;

    public static WorkingHoursDetailFragment newInstance(String title, int type, boolean isMain,
                                                         MainNavigationTarget document,
                                                         WorkingHoursListener detailsData,
                                                         WorkingHoursDataListener listener) {
        WorkingHoursDetailFragment fragment = new WorkingHoursDetailFragment();
        fragment.title = title;
        fragment.document = document;
        return fragment;
    }

    /**
     * Replaces the working hours target shown by this page.
     */
    public void setData(MainNavigationTarget document) {
        this.document = document;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(title);
        return view;
    }
}
