/*
 * Screen contract for the ticket list, extending LoadingView. A caller uses it to show results,
 * paged tickets, ticket types with their categories, filters, titles, messages, an empty state and
 * service errors, and to trigger back navigation or creation.
 */
package app.tickets;

import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import categories.CategoryItem;
import app.model3.CalendarSummary;
import app.mvp.LoadingView;

/**
 * Vista del navegador de mis tickets
 */
public interface TicketListView extends LoadingView {

    void showResult(Object result);

    int getCount();

    void showEmptyState();

    void showTitle(String title);

    void showLoading();

    void errorService(HappyException exception);

    void showTypes(ArrayList<TypeTicket> ticketTypes, ArrayList<CategoryItem> categories);

    void showMessage(String message);

    void onBack();

    /**
     * The argument order is total pages before current page, the reverse of
     * TicketView.showTickets.
     */
    void showTickets(ArrayList<CalendarDay> allResult, int totalPages, int currentPage);

    void showCreate();

    void showFilter(CalendarSummary filters);
}
