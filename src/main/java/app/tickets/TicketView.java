/*
 * View contract for tickets. It supplies the active filters and title, and receives loading state,
 * session ticket types, page number, filters, paged tickets, messages, errors and an empty state.
 */
package app.tickets;

import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.CalendarSummary;
import app.model3.TicketTypeList;

public interface TicketView {
    CalendarSummary getFilters();

    void startLoading(String loadingMessage, boolean isAllScreen);

    void showSession(TicketTypeList session);

    void setPage(int page);

    void showFilters(CalendarSummary calendarSummary);

    void clearList();

    String getTitle();

    void showMessage(String message);

    void finishLoading();

    /**
     * The argument order is current page before total pages, the reverse of
     * TicketListView.showTickets.
     */
    void showTickets(ArrayList<CalendarDay> days, int currentPage, int totalPages);

    void errorService(HappyException exception);

    void showEmpty();
}
