package com.valtevel.woworker.ui.reports.detail_ticket.action_compare;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import categories.CoinHeaderView;

/**
 * The comparison screen: two period spinners, a header slot for the user's row, an options header
 * and the list of coworkers compared.
 */
interface CompareView {

    Activity getActivity();

    Context getContext();

    /**
     * Shows a progress dialog with the message.
     */
    void showMessage(String message);

    void finishLoading();

    void showContent();

    void showLoading();

    /**
     * @param kind 1 shows a back arrow, any other value a close icon.
     */
    void setupToolbar(String title, int kind);

    /**
     * Adds a header listing the options; the first is selected.
     */
    void showOptions(ArrayList<Object> options);

    void setRefreshing(boolean refreshing);

    Spinner getFirstSpinner();

    Spinner getSecondSpinner();

    CoinHeaderView getOptionsAdapter();

    /**
     * Re-checks whether the legend menu item is shown.
     */
    void refreshOptionsMenu();

    void showFilters();

    LinearLayout getHeaderContainer();

    RecyclerView getRecyclerView();

    void errorService(HappyException e);

    void setColor(int color);
}
