/*
 * Drives the vacations summary screen. On construction it reads an optional selected Ticket from
 * the launching Intent, loads a CalendarSummary for the chosen year through
 * VacationsRepositoryImpl, and flattens its resume groups into ResumeItem rows for a
 * VacationsAdapter. As the TicketView registered with that data source, it receives later results,
 * errors and loading state and forwards them to the TicketListView. guid, laborStartDate and year
 * are shared state: readIntent may overwrite all three before the first load, and setPage replaces
 * year when the user pages.
 */
package com.valtevel.woworker.ui.profile.vacations;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.beans.CalendarResume;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.DateUtils;

import app.tickets.TicketDataSource;
import app.tickets.TicketListView;
import app.tickets.TicketView;

import app.model3.CalendarSummary;
import app.model3.TicketTypeList;
import app.model3.UserSession;

import categories.CategoryItem;

import strings.StringDecoder;

class VacationsPresenter implements TicketView {

    /**
     * Created by the first showResumes call; later calls only push new data into it.
     */
    private VacationsAdapter adapter;
    private final TicketListView view;
    /**
     * Guid of the ticket chosen in the launching Intent; while it is empty the screen belongs to
     * the current user, which enables the loading state and the ticket-type menu.
     */
    private String guid = StringDecoder.decode(-302715049020861L);
    private String laborStartDate = StringDecoder.decode(-302719343988157L);
    private final TicketDataSource loader;
    private CalendarSummary resumeData;
    private int year;

    public VacationsPresenter(TicketListView mainView, Intent mainIntent) {
        this.view = mainView;
        loader = new VacationsRepositoryImpl(mainView.getContext());
        // Registers this presenter as the data source's view, so the TicketView methods below act
        // as its callbacks.
        loader.setView(this);

        UserSession session = loader.getUserData();
        year = DateUtils.getCurrentYear();
        // readIntent must run before loadData so that a selected ticket's guid and start year
        // drive the first load.
        readIntent(mainIntent);

        // This call and clearList pass false while setPage passes true; the result is shown at
        // once only when its status is ok.
        CalendarSummary cachedData = loader.loadData(this.year, guid, false);
        if (cachedData.isStatusOk()){
            resumeData = cachedData;
            showResumes();
        }
        // The ticket-type menu is offered only when the session config allows interactive requests
        // and no other user's ticket was selected.
        if (session.getConfig().isInteractiveEnabled() && TextUtils.isEmpty(guid)) {
            showSession(loader.getSession());
        }
    }

    /**
     * The first menu entry is a header with id -1 and the type's name; each child with
     * getCanInteractive() == 1 follows, with its id set to its index in tickets so menu ids match
     * list positions. For example, children A (interactive), B (not) and C (interactive) give the
     * header, A with id 0 and C with id 1. A type without children offers itself when interactive,
     * and nothing is shown unless an entry follows the header.
     */
    private void showTicketMenu(TypeTicket type) {
        ArrayList<CategoryItem> titleItems = new ArrayList<>();
        ArrayList<TypeTicket> tickets = new ArrayList<>();
        titleItems.add(new CategoryItem(-1, type.getName(), 0, view.getCount()));
        if (type.getChildren().size() > 0){
            for(int count = 0; count < type.getChildren().size(); count++) {
                TypeTicket current = type.getChildren().get(count);
                if (current.getCanInteractive() == 1) {
                    titleItems.add(new CategoryItem(tickets.size(), current.getName(), 0, 0));
                    tickets.add(current);
                }
            }
        } else {
            if (type.getCanInteractive() == 1) {
                titleItems.add(new CategoryItem(0, type.getName(), 0, 0));
                tickets.add(type);
            }
        }
        if (titleItems.size() > 1) {
            view.showTypes(tickets, titleItems);
        }
    }

    /**
     * The first call shows the loading state (own summary only), builds the adapter and hands it
     * to the view; later calls refresh the adapter with the current resumeData. Either way the
     * create action is shown.
     */
    private void showResumes(){
        if (adapter == null){
            if (TextUtils.isEmpty(guid)) {
                view.showLoading();
            }
            buildResumeItems();
            adapter = new VacationsAdapter(view.getActivity(), resumeData, buildResumeItems(), guid, laborStartDate, this);
            view.showResult(adapter);
        } else {
            adapter.updateData(resumeData, buildResumeItems());
        }
        view.showCreate();
    }

    /**
     * Each resume becomes a type-1 header row carrying its title, followed by one type-2 row per
     * item carrying the item's name and value; two resumes with 3 and 1 items give 2 + 4 = 6 rows.
     */
    private ArrayList<ResumeItem> buildResumeItems(){
        ArrayList<ResumeItem> resumes = new ArrayList<>();
        for(CalendarResume resume : resumeData.getResume()){
            resumes.add(new ResumeItem(resume.getTitle(), StringDecoder.decode(-302831013137853L), StringDecoder.decode(-302835308105149L), 1));
            for(CalendarResume.CalendarResumeItem item : resume.getItems()) {
                resumes.add(new ResumeItem(StringDecoder.decode(-302839603072445L), item.getName(), item.getValue(), 2));
            }
        }
        return resumes;
    }

    /**
     * When the Intent carries a Ticket, the screen switches to that ticket: guid and
     * laborStartDate come from it, year becomes the year of its labor request start date, and the
     * view is reset to its empty state under the ticket's user name.
     */
    private void readIntent(Intent intent) {
        Ticket userSelected;

        if (intent.hasExtra(StringDecoder.decode(-302723638955453L))) {
            userSelected = (Ticket) intent.getSerializableExtra(StringDecoder.decode(-302753703726525L));
            // A null extra leaves guid, laborStartDate and year untouched.
            if (userSelected != null) {
                guid = userSelected.getGuid();
                laborStartDate = userSelected.getLaborRequestStartDate();

                year = DateUtils.getYear(DateUtils.parseDate(userSelected.getLaborRequestStartDate(), StringDecoder.decode(-302783768497597L)));

                this.view.showEmptyState();
                this.view.showTitle(userSelected.getUserName());
                this.view.onBack();
            }
        }
    }

    /**
     * Only the first type in the list becomes a menu; a null or empty list is ignored.
     */
    @Override
    public void showSession(TicketTypeList types) {
        if (types != null) {
            if (types.getTypes().size() > 0) {
                showTicketMenu(types.getTypes().get(0));
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Empty or null messages are dropped.
        if (!TextUtils.isEmpty(message)) {
            view.showMessage(message);
        }
    }

    /**
     * The page number is used directly as the year. The result replaces resumeData only when its
     * status is 1; otherwise the previous summary stays on screen.
     */
    @Override
    public void setPage(int page) {
        year = page;
        CalendarSummary filters = loader.loadData(year, guid, true);
        if (filters.getStatus() == 1){
            resumeData = filters;
            showResumes();
        }
    }

    /**
     * Accepts the response without a status check, ends the loading state and redraws.
     */
    @Override
    public void showFilters(CalendarSummary response) {
        resumeData = response;
        view.finishLoading();
        showResumes();
    }

    @Override
    public void clearList() {
        // Requests the current year and guid again with the false flag; the returned summary is
        // not used here.
        loader.loadData(year, guid, false);
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    /**
     * resumeData is still null here if no ok result has arrived yet.
     */
    @Override
    public void showEmpty() {
        view.showFilter(resumeData);
    }

    /**
     * Shows the message as a toast; the clear flag is ignored.
     */
    @Override
    public void startLoading(String message, boolean clear) {
        view.showToast(message);
    }

    @Override
    public void showTickets(ArrayList<CalendarDay> tickets, int month, int year) {
        view.showTickets(tickets, month, year);
    }

    @Override
    public CalendarSummary getFilters() {
        return resumeData;
    }

    /**
     * Returns the selected ticket's guid rather than a display title.
     */
    @Override
    public String getTitle() {
        return guid;
    }

    /**
     * Row model for the adapter: type 1 is a group header with a title, type 2 an item row with
     * name and value.
     */
    static class ResumeItem{
        String title;
        String name;
        String value;
        int type;
        public ResumeItem(String title, String name, String value, int type){
            this.title = title;
            this.name = name;
            this.value = value;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
