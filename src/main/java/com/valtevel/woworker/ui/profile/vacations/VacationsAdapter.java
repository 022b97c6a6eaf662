/*
 * Feeds a RecyclerView whose first row is a calendar, whose middle rows are title or entry rows
 * from dayItems, and whose last row is a footer. getItemCount is therefore dayItems.size() plus
 * two, and each middle position reads dayItems at position minus one. The calendar row renders a
 * CalendarDayIndex built from the summary's calendar. It forwards month changes to
 * presenter.setPage when the summary lists that year, and routes day taps to presenter.showMessage
 * or presenter.showTickets. updateData swaps the summary and items, rebuilds the index and clears
 * firstLoad, so only binds before the first update jump to selectedDate.
 */
package com.valtevel.woworker.ui.profile.vacations;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarEvents;

import databinding.TicketItemBinding;
import databinding.BalanceFooterBinding;
import databinding.CalendarItemBinding;
import databinding.TitleItemBinding;

import java.util.ArrayList;
import java.util.Calendar;

import api.parser.DeviceInfo;
import api.parser.DateUtils;

import calendar.OnDayClickListener;
import calendar.CalendarSelection;

import app.tickets.CalendarDayIndex;
import app.tickets.TicketView;

import app.model3.CalendarSummary;

import strings.StringDecoder;

public class VacationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final TicketView presenter;
    /**
     * Only its emptiness matters here: empty paints the calendar with the vacation color, anything
     * else with the incidences color.
     */
    private final String filter;
    private ArrayList<VacationsPresenter.ResumeItem> dayItems;
    private CalendarSummary request;
    private CalendarDayIndex calendarModel;
    private String selectedDate;
    /**
     * True until updateData runs; while it is true and selectedDate is set, binding the calendar
     * moves it to that date.
     */
    private boolean firstLoad = true;

    public VacationsAdapter(Activity activity, CalendarSummary request, ArrayList<VacationsPresenter.ResumeItem> dayItems, String filter, String selectedDate, TicketView presenter) {
        this.activity = activity;
        this.request = request;
        this.dayItems = dayItems;
        this.filter = filter;
        this.selectedDate = selectedDate;
        this.presenter = presenter;
        // Built once per summary and rebuilt by updateData; the calendar row renders from this
        // index on every bind.
        this.calendarModel = new CalendarDayIndex(request.getCalendar());
    }

    /**
     * Setup ViewType
     *
     * @param position position
     * @return viewType
     */
    @Override
    public int getItemViewType(int position) {

        // Example with 3 items: the count is 5, position 0 is the calendar (type 0), position 4
        // equals size plus one and is the footer (type 3), and position 2 reads dayItems[1].
        if (position == 0) {
            return 0;
        } else if (position == dayItems.size() + 1) {
            return 3;
        }

        // An item type of 1 becomes a title row; any other item type is shown as an entry row.
        if (dayItems.get(position - 1).getType() == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * For each viewType; We define custom layout.
     *
     * @param parent   view group parent
     * @param viewType view type
     * @return Holder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {

        // View type 3, and any other unmatched value, falls through to the footer layout.
        if (viewType == 0) {
            CalendarItemBinding view = CalendarItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CalendarViewHolder(view);
        } else if (viewType == 1) {
            TitleItemBinding view = TitleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            return new TitleViewHolder(view);
        } else if (viewType == 2) {

            TicketItemBinding view = TicketItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TicketViewHolder(view);
        } else {

            BalanceFooterBinding view = BalanceFooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ItemViewHolder(view);
        }
    }

    /**
     * For each holder instance we instance a defined behavior.
     *
     * @param holder   holder
     * @param position position
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CalendarViewHolder) {
            final CalendarViewHolder calendarHolder = (CalendarViewHolder) holder;
            Display display = activity.getWindowManager().getDefaultDisplay();

            Point size = new Point();
            display.getSize(size);

            // The calendar width is the screen width in pixels minus the pixel value
            // DeviceInfo.dpToPx returns for 24.
            int widthCalendar = size.x - DeviceInfo.dpToPx(24);

            if (TextUtils.isEmpty(filter)) {
                calendarHolder.calendar.setColor(activity.getResources().getColor(R.color.vacations_1));
            } else {
                calendarHolder.calendar.setColor(activity.getResources().getColor(R.color.profile_incidences_1));
            }
            calendarHolder.calendar.setClickChangeMonth(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> years = request.getYears();
                    int yearOnView = calendarHolder.calendar.getYearShowing();
                    // Years are compared as strings; a shown year missing from the summary's list
                    // undoes the month change instead of asking the presenter for that page.
                    if (years.contains(String.valueOf(yearOnView))) {
                        presenter.setPage(yearOnView);
                    } else {
                        calendarHolder.calendar.revertMonthChange();
                    }
                }
            });
            calendarHolder.calendar.setClickCell(new OnDayClickListener() {
                @Override
                public void onDayClick(int year, int month, int day, CalendarSelection selection) {
                    ArrayList<CalendarDay> tickets = new ArrayList<>();
                    ArrayList<CalendarDay> data = new ArrayList<>();
                    // The raw-list cast is unchecked, so iterating throws ClassCastException if an
                    // event is not a CalendarDay. Request days are separated from the other days.
                    for (CalendarDay item : (ArrayList<CalendarDay>) (ArrayList) selection.getEvents()) {
                        if (item.isRequest()) {
                            tickets.add(item);
                        } else {
                            data.add(item);
                        }
                    }

                    if (data.size() > 0) {
                        // Only the first non-request day is announced: its name, or its title when
                        // the name is empty.
                        boolean isCompany = TextUtils.isEmpty(data.get(0).getName());
                        String name = isCompany ? data.get(0).getTitle() : data.get(0).getName();
                        presenter.showMessage(name);
                    }
                    if (tickets.size() > 0) {
                        // Request days go to showTickets with the selection's year and month,
                        // which opens the day dialog.
                        presenter.showTickets(tickets, selection.getYear(), selection.getMonth());
                    }
                }
            });
            calendarHolder.calendar.setWidth(widthCalendar);
            calendarHolder.calendar.setData(calendarModel);

            // Parses selectedDate with the adapter's fixed pattern and moves the calendar from
            // today to that date, only on binds before any updateData.
            if (firstLoad && !TextUtils.isEmpty(selectedDate)) {
                calendarHolder.calendar.goToDate(Calendar.getInstance().getTime(),
                        DateUtils.parseDate(selectedDate, StringDecoder.decode(-301886120332733L)));
            }
            // refresh runs after width, data and date are set, so the redraw uses all of them.
            calendarHolder.calendar.refresh();
            return;
        }
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            VacationsPresenter.ResumeItem titleItem = dayItems.get(position - 1);
            titleHolder.title.setText(titleItem.getTitle());
            return;
        }
        if (holder instanceof TicketViewHolder) {
            TicketViewHolder dayHolder = (TicketViewHolder) holder;
            // Entry rows show the item's name and value; footer holders get nothing bound here and
            // keep their inflated contents.
            VacationsPresenter.ResumeItem dayItem = dayItems.get(position - 1);
            dayHolder.name.setText(dayItem.getName());
            dayHolder.date.setText(dayItem.getValue());
        }
    }

    /**
     * Get item count.
     *
     * @return item count
     */
    @Override
    public int getItemCount() {
        // The two extra rows are the calendar at 0 and the footer at the end, so an empty list
        // still shows both.
        return dayItems.size() + 2;
    }

    /**
     * The new summary rebuilds the calendar index, clearing firstLoad stops later binds from
     * jumping back to selectedDate, and notifyDataSetChanged rebinds every row.
     */
    public void updateData(CalendarSummary request, ArrayList<VacationsPresenter.ResumeItem> dayItems) {
        this.request = request;
        this.dayItems = dayItems;
        this.calendarModel = new CalendarDayIndex(request.getCalendar());
        firstLoad = false;
        notifyDataSetChanged();
    }

    /**
     * Holds the name and date views that an entry row fills from a ResumeItem.
     */
    public static class TicketViewHolder extends RecyclerView.ViewHolder {

        TextView name, date;
        RelativeLayout container;
        private final View view;

        public TicketViewHolder(TicketItemBinding binding) {
            super(binding.getRoot());
            this.view = itemView;
            name = binding.name;
            date = binding.date;
            container = binding.container;
        }
    }

    /**
     * Holds the text view that a title row fills from the item's title.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextViewCF title;
        private final View view;

        public TitleViewHolder(TitleItemBinding binding) {
            super(binding.getRoot());
            this.view = itemView;
            title = binding.title;
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;
        LinearLayout container;

        private final View view;

        public ItemViewHolder(BalanceFooterBinding binding) {
            super(binding.getRoot());
            this.view = itemView;
            container = binding.container;
            icon = binding.icon;
            label = binding.label;
        }
    }

    /**
     * Wraps the CalendarEvents widget that onBindViewHolder configures on each bind.
     */
    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        CalendarEvents calendar;
        private final View view;

        public CalendarViewHolder(CalendarItemBinding binding) {
            super(binding.getRoot());
            this.view = itemView;
            calendar = binding.calendar;
        }
    }
}
