package app.model3;

import com.valtevel.woworker.beans.Ticket;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;

/**
 * Class model to map the ticket list
 */
public class TicketList extends ServiceResponse {

    /**
     * Mapped from the "response" key, not "tickets" as in TicketPage.
     */
    @SerializedName("response")
    private ArrayList<Ticket> tickets = new ArrayList<>();

    /**
     * Get the tickets list
     *
     * @return the tickets list
     */
    public ArrayList<Ticket> getTickets() {
        // A null list is replaced by an empty one and stored, so callers never receive null.
        if (this.tickets == null) {
            this.tickets = new ArrayList<>();
        }
        return this.tickets;
    }
}
