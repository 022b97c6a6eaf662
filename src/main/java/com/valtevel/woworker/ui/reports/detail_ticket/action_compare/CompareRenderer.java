/*
 * Turns a ComparativeReport into the rows of a comparison: one header item for the report's user
 * and one item per compared person, each holding coloured days across the selected range plus
 * requested periods. render stores the range, then builds the user's day list by walking every
 * date in it and colouring each date from the report calendar. It then builds each other person's
 * days aligned to the user's days, using that person's matches for the primary colour and the
 * user's calendar colours as the background. The header is shown only in view mode 1, while the
 * list goes into a RecyclerView adapter that is created on the first render with data and
 * refreshed on later ones.
 */
package com.valtevel.woworker.ui.reports.detail_ticket.action_compare;

import android.text.TextUtils;
import android.view.View;

import app.activities.BaseActivity;

import app.model3.ComparativeReport;

import api.parser.DateUtils;

import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.beans.Comparative;
import com.valtevel.woworker.beans.ComparativeDay;
import com.valtevel.woworker.beans.ComparativeItem;
import com.valtevel.woworker.beans.ComparativeRequest;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.alerts2.DialogUtils;

import comparative.ComparativeAdapter;
import comparative.ComparativeItemView;

public class CompareRenderer {

    private CompareView compareView;
    private ComparativeReport report;
    /**
     * viewMode 1 enables the separate header; viewMode and actionType are also passed unchanged to
     * the detail dialogs.
     */
    private int viewMode;
    /**
     * Created on the first render that has data and reused afterwards, so the RecyclerView keeps a
     * single adapter.
     */
    private ComparativeAdapter adapter;
    private final int actionType;
    /**
     * The range bounds are set by render before any builder runs. buildUserItem reads them both as
     * text for the request period and as parsed dates for the day loop.
     */
    private String startDate;
    private String endDate;

    public CompareRenderer(CompareView compareView, ComparativeReport report, int actionType, int viewMode) {
        this.compareView = compareView;
        this.report = report;
        this.actionType = actionType;
        this.viewMode = viewMode;
    }

    private void colorDay(ComparativeReport report, Date day, ComparativeDay comparativeDay) {
        // Every calendar entry whose range covers the day is applied in list order, so with
        // overlapping entries the result depends on their order.
        for (CalendarDay calendarDay : report.getCalendar()) {
            Date startDate = DateUtils.parseDate(calendarDay.getStartDate(), StringDecoder.decode(-375244161748413L));
            Date endDate = DateUtils.parseDate(calendarDay.getEndDate(), StringDecoder.decode(-375291406388669L));

            if (DateUtils.isBetween(startDate, endDate, day)) {
                // A request entry paints the primary colour only when its status equals the user's
                // request status, and it then overwrites any primary already set.
                if (calendarDay.isRequest()) {
                    if (report.getUser().getRequestStatusId() == calendarDay.getStatus()) {
                        comparativeDay.setPrimaryColor(calendarDay.getColor());
                    }
                } else {
                    // Other entries fill the primary colour only if nothing has set it yet, but
                    // they always replace the secondary. For entries A then B covering the same
                    // day, primary is A's colour and secondary is B's.
                    if (TextUtils.isEmpty(comparativeDay.getPrimaryColor())) {
                        comparativeDay.setPrimaryColor(calendarDay.getColor());
                    }
                    comparativeDay.setSecondaryColor(calendarDay.getColor());
                }
            }
        }
    }

    private void setRequestColor(ComparativeReport report, ComparativeRequest comparativeRequest) {
        // Takes the colour of the first calendar entry carrying the user's request status; if none
        // matches, the request keeps no colour.
        for (CalendarDay calendarDay : report.getCalendar()) {
            if (calendarDay.getStatus() == report.getUser().getRequestStatusId()) {
                comparativeRequest.setColor(calendarDay.getColor());
                break;
            }
        }
    }

    private Comparative.ComparativeMatch findMatch(ArrayList<Comparative.ComparativeMatch> matches, String day) {
        Comparative.ComparativeMatch result = null;

        for (Comparative.ComparativeMatch match : matches) {
            // Exact string comparison, so the day text from buildUserItem must share the format of
            // the match dates; the result is null when no date matches.
            if (day.equals(match.getDate())) {
                result = match;
                break;
            }
        }

        return result;
    }

    private ArrayList<ComparativeItem> buildComparativeItems(ComparativeItem userComparativeItem, ComparativeReport report) {
        ArrayList<ComparativeItem> result = new ArrayList<>();

        // Each compared person gets the same number of days as the user item, in the same order,
        // so the rows line up column by column.
        for (Comparative comparative : report.getComparatives()) {
            ComparativeItem comparativeItem = new ComparativeItem();
            comparativeItem.setName(comparative.getName());
            comparativeItem.setEmail(comparative.getEmail());
            comparativeItem.setImage(comparative.getImage());
            comparativeItem.setAdmin(comparative.getIsAdmin());
            comparativeItem.setUserAvailability(comparative.getUserAvailability());
            comparativeItem.setEnabled(comparative.getEnabled());

            buildPeriods(comparative, comparativeItem);

            ArrayList<ComparativeDay> comparativeDays = new ArrayList<>();
            for (ComparativeDay userDay : userComparativeItem.getComparativeDays()) {
                ComparativeDay comparativeDay = new ComparativeDay();
                comparativeDay.setDay(userDay.getDay());

                Comparative.ComparativeMatch match = findMatch(comparative.getMatches(), userDay.getDay());
                // A match sets the person's colour as primary and keeps the user's calendar colour
                // as secondary. Without a match, the user's calendar colour is promoted to
                // primary, so shared calendar days still show. An empty user secondary leaves the
                // field unset in both branches.
                if (null != match) {
                    comparativeDay.setPrimaryColor(match.getColor());
                    if (!TextUtils.isEmpty(userDay.getSecondaryColor())) {
                        comparativeDay.setSecondaryColor(userDay.getSecondaryColor());
                    }
                } else {
                    if (!TextUtils.isEmpty(userDay.getSecondaryColor())) {
                        comparativeDay.setPrimaryColor(userDay.getSecondaryColor());
                    }
                }

                comparativeDays.add(comparativeDay);
            }
            comparativeItem.setComparativeDays(comparativeDays);

            result.add(comparativeItem);
        }

        return result;
    }

    private ComparativeItem buildUserItem(ComparativeReport report) {
        ComparativeItem result = new ComparativeItem();

        result.setHeader(true);
        result.setName(report.getUser().getName());
        result.setEmail(report.getUser().getEmail());
        result.setImage(report.getUser().getImage());
        result.setAdmin(report.getUser().getIsAdmin());
        result.setUserAvailability(report.getUser().getUserAvailability());
        result.setEnabled(report.getUser().getEnabled());

        ArrayList<ComparativeRequest> requests = new ArrayList<>();
        // The user's item has exactly one requested period, spanning the whole rendered range and
        // coloured by setRequestColor.
        ComparativeRequest request = new ComparativeRequest();
        request.setStartRequestDate(startDate);
        request.setEndRequestDate(endDate);

        setRequestColor(report, request);
        requests.add(request);

        result.setRequestedPeriods(requests);

        ArrayList<ComparativeDay> comparativeDays = new ArrayList<>();
        Date startDate = DateUtils.parseDate(this.startDate, StringDecoder.decode(-375007938547133L));
        Date endDate = DateUtils.parseDate(this.endDate, StringDecoder.decode(-375055183187389L));
        // The loop is inclusive and stops only once the date passes endDate. A range from the 1st
        // to the 3rd gives three days, and equal bounds give one.
        while (!DateUtils.isAfter(startDate, endDate)) {
            String day = DateUtils.formatDate(startDate, StringDecoder.decode(-375102427827645L));

            ComparativeDay comparativeDay = new ComparativeDay();
            comparativeDay.setDay(day);

            // The parsed Date drives the range checks, while the formatted text is kept as the day
            // label that findMatch compares against.
            colorDay(report, startDate, comparativeDay);

            comparativeDays.add(comparativeDay);

            startDate = DateUtils.addDays(startDate, 1);
        }
        result.setComparativeDays(comparativeDays);

        return result;
    }

    private void showHeader(ComparativeItem item) {
        // Old header views are removed first, so repeated renders replace the header instead of
        // stacking copies.
        compareView.getHeaderContainer().removeAllViews();
        ComparativeItemView comparativeItemView = new ComparativeItemView(compareView.getActivity(), item);
        compareView.getHeaderContainer().addView(comparativeItemView);

        // Tapping the header opens the same detail dialog as a list row, for the user's own item.
        compareView.getHeaderContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showComparativeDialog((BaseActivity) compareView.getActivity(),
                        item, actionType, viewMode
                );
            }
        });
    }

    // Groups consecutive matched days with the same info into requested periods
    private void buildPeriods(Comparative comparative, ComparativeItem comparativeItem) {
        // With no matches, the item's requested periods are left as they were rather than set to
        // an empty list.
        if (comparative.getMatches().size() == 0) {
            return;
        }

        final ArrayList<ComparativeRequest> allPeriods = new ArrayList<>();

        Comparative.ComparativeMatch previous = comparative.getMatches().get(0);

        ComparativeRequest currentPeriod = new ComparativeRequest();
        currentPeriod.setStartRequestDate(previous.getDate());

        Calendar calendar = Calendar.getInstance();
        // Index 0 only seeded the first period, so comparison starts at the second match. Grouping
        // follows list order, so only matches sorted by date form multi-day periods.
        for (int i = 0; i < comparative.getMatches().size(); i++) {
            if (i == 0) {
                continue;
            }

            Comparative.ComparativeMatch current = comparative.getMatches().get(i);
            Date previousDate = DateUtils.parseDate(previous.getDate(), StringDecoder.decode(-375149672467901L));

            // Stepping the current date back one day and comparing it with the previous date tests
            // whether the two are adjacent.
            calendar.setTime(DateUtils.parseDate(current.getDate(), StringDecoder.decode(-375196917108157L)));
            calendar.add(Calendar.DATE, -1);
            Date backTime = calendar.getTime();

            // A gap or a change of info closes the running period at the previous match. Matches
            // on days 1, 2 and 4 with equal info give periods 1–2 and 4–4; days 1 and 2 with
            // different info give 1–1 and 2–2.
            if (!backTime.equals(previousDate) || !current.getInfo().equals(previous.getInfo())) {
                currentPeriod.setEndRequestDate(previous.getDate());
                currentPeriod.setInfo(previous.getInfo());
                currentPeriod.setColor(previous.getColor());
                allPeriods.add(currentPeriod);

                currentPeriod = new ComparativeRequest();
                currentPeriod.setStartRequestDate(current.getDate());
            }

            previous = current;
        }

        // The loop never closes the last open period, so it is finished here from the final match.
        currentPeriod.setEndRequestDate(previous.getDate());
        currentPeriod.setInfo(previous.getInfo());
        currentPeriod.setColor(previous.getColor());
        allPeriods.add(currentPeriod);

        comparativeItem.setRequestedPeriods(allPeriods);
    }

    public void render(String startDate, String endDate) {
        // Stored before building, because buildUserItem reads these fields rather than parameters.
        this.startDate = startDate;
        this.endDate = endDate;

        ComparativeItem userComparativeItem = null;
        // Without a user there is no item to align the other rows to, so the render falls through
        // to the loading state.
        if (null != report.getUser()) {
            userComparativeItem = buildUserItem(report);
            if (viewMode == 1) {
                showHeader(userComparativeItem);
            }
        }

        boolean hasData = report.getComparatives().size() > 0;

        // Content appears only with both compared people and a user item. An empty comparative
        // list shows the loading view, not an empty list.
        if (hasData && null != userComparativeItem) {
            compareView.showContent();

            ArrayList<ComparativeItem> comparativeItems = buildComparativeItems(userComparativeItem, report);
            // The first render with data creates the adapter and its click handler; later renders
            // only swap its data.
            if (null == adapter) {
                adapter = new ComparativeAdapter(compareView.getActivity(), comparativeItems, viewMode,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The clicked row's item is read from the view's tag and opened in
                                // the same dialog as the header.
                                ComparativeItem item = (ComparativeItem) v.getTag();
                                DialogUtils.showComparativeDialog((BaseActivity) compareView.getActivity(), item, actionType, viewMode);
                            }
                        }
                );
                compareView.getRecyclerView().setAdapter(adapter);
            } else {
                adapter.setData(comparativeItems);
            }
        } else {
            compareView.showLoading();
        }
    }

}
