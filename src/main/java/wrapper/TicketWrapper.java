package wrapper;

import com.valtevel.woworker.beans.Ticket;

/**
 * Holds the ticket a ticket detail list shows, so the list's adapter can be rebound with a new
 * one.
 */
public class TicketWrapper {

    private final Ticket ticket;

    public TicketWrapper(Ticket ticket) {
        this.ticket = ticket;
    }

    public Ticket getTicket() {
        return ticket;
    }
}
