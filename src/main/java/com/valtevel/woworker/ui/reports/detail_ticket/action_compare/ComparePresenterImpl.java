/*
 * Shows how the user's requested days compare with a group's coworkers for a chosen year and
 * month. The constructor builds the interactor, reads the starting extras, fills the month spinner
 * and asks for the years. When the years arrive, the year spinner is filled and reload sends a
 * request through one of two paths, each with the version the interactor has stored. The
 * interactor returns the report to onReportLoaded, which keeps it and renders the selected month.
 * Once loadCompany sets companyId, every later reload uses the company path until an empty id is
 * passed.
 */
package com.valtevel.woworker.ui.reports.detail_ticket.action_compare;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.valtevel.woworker.beans.BaseData;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.model3.CalendarYearsResponse;
import app.model3.ComparativeReport;
import strings.StringDecoder;

/**
 * Compares the user's requested days with those of the coworkers of a group, for the year and
 * month picked in the two spinners.
 */
class ComparePresenterImpl implements ComparePresenter {

    private final CompareView view;
    private final CompareCallback model;
    private final String areaId;
    private final String areaName;
    private final String search;
    /**
     * Null or empty means the group path in reload; set only by loadCompany.
     */
    private String companyId;
    /**
     * The last non-null report received; getReport and getLegendItems read it.
     */
    private ComparativeReport report;
    private CompareRenderer renderer;

    /**
     * Reads the extras written by CoworkerSearchFragment.openCompareVacations.
     */
    ComparePresenterImpl(CompareView view, Intent intent) {
        this.view = view;
        this.model = new CompareInteractor(view.getContext());
        // Results come back through the presenter, so it is set before loadCompanies or
        // loadObjects is called.
        model.setPresenter(this);

        view.setColor(intent.getIntExtra(StringDecoder.decode(-329550004686269L), AppUtils.DEFAULT_COLOR));
        areaId = intent.getStringExtra(StringDecoder.decode(-329575774490045L));
        areaName = intent.getStringExtra(StringDecoder.decode(-329610134228413L));
        search = intent.getStringExtra(StringDecoder.decode(-329653083901373L));
        view.setupToolbar(areaName != null ? areaName : "", 1);

        // The months are filled before the years are requested, so the reload that follows the
        // years finds a month already selected.
        fillMonths();
        model.loadCompanies();
        // Without a group, the user first picks one of the options.
        if (TextUtils.isEmpty(areaId)) {
            model.loadObjects(null);
        }
    }

    /**
     * The second spinner lists the months, starting at the current one.
     */
    private void fillMonths() {
        ArrayList<String> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(String.valueOf(month));
        }
        Spinner spinner = view.getSecondSpinner();
        spinner.setAdapter(new ArrayAdapter<>(view.getActivity(), android.R.layout.simple_spinner_item, months));
        // Calendar.MONTH counts from 0, so March gives 2, the index of "3" in the list.
        spinner.setSelection(Calendar.getInstance().get(Calendar.MONTH));
    }

    private String selected(Spinner spinner) {
        Object item = spinner.getSelectedItem();
        // Null while the spinner has no adapter or no items, as the year spinner does before the
        // years arrive.
        return item != null ? item.toString() : null;
    }

    @Override
    public void reload() {
        String year = selected(view.getFirstSpinner());
        String month = selected(view.getSecondSpinner());
        // A reload before the years arrive does nothing.
        if (year == null || month == null) {
            return;
        }
        if (!TextUtils.isEmpty(companyId)) {
            // This path ignores the selected year and month, and its cached version is looked up
            // with the same id and group it requests.
            model.fetchBundleItem(companyId, areaId, model.loadCachedRecord(companyId, areaId));
        } else {
            // The group, the search, the year and the month fill co, coOpt, item and itemOpt in
            // that order, matching the cache lookup.
            model.fetchList(areaId, search, year, month, model.loadCachedList(areaId, search, year, month));
        }
    }

    @Override
    public void loadCompany(String companyId) {
        // Passing null or an empty id switches reload back to the group path.
        this.companyId = companyId;
        reload();
    }

    @Override
    public String getLegendTitle() {
        return areaName;
    }

    /**
     * The legend of the loaded report; empty until a report has loaded.
     */
    @Override
    public ArrayList<BaseData> getLegendItems() {
        ArrayList<BaseData> items = new ArrayList<>();
        if (report != null) {
            items.addAll(report.getLegend());
        }
        return items;
    }

    @Override
    public ComparativeReport getReport() {
        return report;
    }

    /**
     * Renders the report for the selected month, first to last day.
     */
    @Override
    public void onReportLoaded(ComparativeReport report) {
        // A null result is ignored and the previous report stays.
        if (report == null) {
            return;
        }
        this.report = report;
        // When a spinner value is missing or not a number, the current year is used, and below the
        // current month counted from 1.
        int year = parse(selected(view.getFirstSpinner()), Calendar.getInstance().get(Calendar.YEAR));
        int month = parse(selected(view.getSecondSpinner()), Calendar.getInstance().get(Calendar.MONTH) + 1);
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so no time of day or other leftover value affects the month
        // length; the month is passed minus 1 because Calendar counts months from 0.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // For example, month 2 of a leap year gives lastDay 29, so the range runs from day 01 to
        // day 29.
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Locale.US keeps the digits ASCII whatever the device language.
        String startDate = String.format(Locale.US, "%04d-%02d-%02d", year, month, 1);
        String endDate = String.format(Locale.US, "%04d-%02d-%02d", year, month, lastDay);

        // A new renderer is built for each report that loads.
        renderer = new CompareRenderer(view, report, 1, 1);
        renderer.render(startDate, endDate);
        // A report is now held, so the legend menu item is checked again.
        view.refreshOptionsMenu();
    }

    private int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Fills the first spinner with the years, selects the last one and loads its report.
     */
    @Override
    public void onCalendarYearsLoaded(CalendarYearsResponse years) {
        if (years == null || years.getCalendarYears().isEmpty()) {
            return;
        }
        ArrayList<String> items = new ArrayList<>(years.getCalendarYears());
        Spinner spinner = view.getFirstSpinner();
        spinner.setAdapter(new ArrayAdapter<>(view.getActivity(), android.R.layout.simple_spinner_item, items));
        // The last year is selected, for example index 2 when three years arrive.
        spinner.setSelection(items.size() - 1);
        view.showFilters();
        // This is the first report request for the screen.
        reload();
    }

    @Override
    public void onObjectsLoaded(ArrayList<Object> items) {
        if (items != null && !items.isEmpty()) {
            view.showOptions(items);
        }
    }

    @Override
    public void startLoading(String message, boolean cancelable) {
        // The cancelable flag is not used; only the message is shown.
        view.showMessage(message);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
    }
}
