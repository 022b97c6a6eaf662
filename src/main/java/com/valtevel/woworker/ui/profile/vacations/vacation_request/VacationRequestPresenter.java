/*
 * Presenter for the vacation request list. It takes a CalendarSummary and an optional guid from
 * the launching Intent, colours the screen by whether a guid is present, and shows the summary's
 * requests as calendar days. For the user's own list with interactive requests enabled, it also
 * builds a ticket-type menu from VacationRequestRepository: first from the cache, then again in
 * onDataLoaded when the server returns changed data. Tapping a day that has a guid and a category
 * opens its detail through the view.
 */
package com.valtevel.woworker.ui.profile.vacations.vacation_request;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.calendar.CalendarDayAdapter;
import app.calendar.LoadingView;
import app.calendar.TicketsView;
import app.calendar.UserDataHolder;

import app.model3.CalendarSummary;
import app.model3.TicketTypeList;
import app.model3.UserSession;

import categories.CategoryItem;

import strings.StringDecoder;

class VacationRequestPresenter implements LoadingView {

    private TicketsView view;
    private UserDataHolder repository;
    private UserSession userData;
    private String guid = StringDecoder.decode(-300108003872189L);
    private CalendarSummary data;
    private CalendarDayAdapter adapter;

    public VacationRequestPresenter(TicketsView view, Intent intent) {
        this.view = view;
        this.repository = new VacationRequestRepository(this.view.getContext(), this);
        this.userData = this.repository.getUserData();
        // readIntent must run first, because the tab colour, the type request and the day list all
        // depend on guid and data.
        this.readIntent(intent);
        if (TextUtils.isEmpty(this.guid)){
            this.view.setSelectedTab(R.color.vacations_1);
        } else {
            this.view.setSelectedTab(R.color.profile_incidences_1);
        }
        this.requestTicketTypes();
        // The Intent must carry a CalendarSummary, since buildDayList dereferences data.
        this.setupAdapter(this.buildDayList());
    }

    /**
     * Follows the same menu rules as the summary screen, except that the header carries the
     * vacations colour.
     */
    private void showTicketMenu(TypeTicket type) {
        ArrayList<CategoryItem> titleItems = new ArrayList<>();
        ArrayList<TypeTicket> tickets = new ArrayList<>();
        titleItems.add(new CategoryItem(-1, type.getName(), 0, this.view.getContext().getResources().getColor(R.color.vacations_1)));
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
            this.view.showTicketTypes(tickets, titleItems);
        }
    }

    /**
     * getSettings returns the cached types at once and starts a network refresh. A changed result
     * arrives later through onDataLoaded, so the menu may be built twice.
     */
    private void requestTicketTypes(){
        if (this.userData.getConfig().isInteractiveEnabled() && TextUtils.isEmpty(this.guid)) {
            this.onDataLoaded(this.repository.getSettings());
        }
    }

    /**
     * Days missing a guid or a ticket category are ignored; for the rest, the guid goes to
     * view.showMessage, which opens the detail.
     */
    private void openDetailIfValid(CalendarDay selectedDay){
        if (!TextUtils.isEmpty(selectedDay.getGuid()) && !TextUtils.isEmpty(selectedDay.getIdTicketCategory())){
            this.view.showMessage(selectedDay.getGuid());
        }
    }

    private void setupAdapter(ArrayList<CalendarDay> days){
        this.adapter = new CalendarDayAdapter(this.view.getActivity(), days, this::onDayClicked);
        this.view.setAdapter(this.adapter);
    }

    /**
     * Copies the requests into a new list, so later changes to the adapter's list do not alter the
     * summary.
     */
    private ArrayList<CalendarDay> buildDayList(){
        ArrayList<CalendarDay> list = new ArrayList<>();
        for(CalendarDay current: this.data.getRequests()) {
            list.add(current);
        }
        return list;
    }

    private void readIntent(Intent settings) {
        this.data = (CalendarSummary) settings.getSerializableExtra(StringDecoder.decode(-302972747058621L));
        this.guid = settings.getStringExtra(StringDecoder.decode(-303015696731581L));
    }

    @Override
    public void onDataLoaded(TicketTypeList types) {
        if (types != null) {
            if (types.getTypes().size() > 0) {
                this.showTicketMenu(types.getTypes().get(0));
            }
        }
    }

    /**
     * Relies on the clicked view's tag being its CalendarDay; any other tag type throws
     * ClassCastException.
     */
    private void onDayClicked(View dayView) {
        openDetailIfValid((CalendarDay) dayView.getTag());
    }

    @Override
    public void errorService(HappyException exception) {
        this.view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    /**
     * Forwards the message to the progress dialog; the clear flag is ignored.
     */
    @Override
    public void startLoading(String message, boolean clear) {
        this.view.showToast(message);
    }
}
