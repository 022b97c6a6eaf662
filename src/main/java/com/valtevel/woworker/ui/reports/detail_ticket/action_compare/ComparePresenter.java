package com.valtevel.woworker.ui.reports.detail_ticket.action_compare;

import com.valtevel.woworker.beans.BaseData;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.CalendarYearsResponse;
import app.model3.ComparativeReport;

/**
 * Presenter of the comparison screen, told of the screen's actions and of the interactor's
 * results.
 */
interface ComparePresenter {

    /**
     * Loads the report again for the periods selected in the spinners.
     */
    void reload();

    /**
     * Loads the report of one company picked in the options header.
     */
    void loadCompany(String companyId);

    String getLegendTitle();

    ArrayList<BaseData> getLegendItems();

    /**
     * @return the last report loaded, null before the first one.
     */
    ComparativeReport getReport();

    void onReportLoaded(ComparativeReport report);

    void onCalendarYearsLoaded(CalendarYearsResponse years);

    void onObjectsLoaded(ArrayList<Object> items);

    void startLoading(String message, boolean cancelable);

    void finishLoading();

    void errorService(HappyException error);
}
