/*
 * Data contract for tickets: attaches a TicketView, exposes session data and ticket types, and
 * loads filtered calendar summaries by page.
 */
package app.tickets;

import app.model3.CalendarSummary;
import app.model3.TicketTypeList;
import app.model3.UserSession;

public interface TicketDataSource {
    void setView(TicketView view);

    UserSession getUserData();

    CalendarSummary loadData(int page, String searchQuery, boolean status);

    TicketTypeList getSession();
}
