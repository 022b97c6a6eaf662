package app.model3;

import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;

/**
 * Class model to map the ticket list page
 */
public class TicketPage extends ServiceResponse {

    /**
     * Paging fields are plain ints that start at 0.
     */
    @SerializedName("total_tickets")
    private int totalTickets = 0;

    @SerializedName("page")
    private int page = 0;

    @SerializedName("per_page")
    private int perPage = 0;

    @SerializedName("show_qr")
    private int showQr = 0;

    @SerializedName("tickets")
    private ArrayList<Ticket> tickets = new ArrayList<>();

    /**
     * Get the current page
     *
     * @return the current page
     */
    public int getPage() {
        return page;
    }

    /**
     * Get the tickets list
     *
     * @return the tickets list
     */
    public ArrayList<Ticket> getTickets() {
        return tickets;
    }

    /**
     * Get the total amount of tickets
     *
     * @return the total amount of tickets
     */
    public int getTotalTickets() {
        return totalTickets;
    }

    /**
     * Flag to know if the QR must be shown
     *
     * @return true if the QR must be shown
     */
    public boolean isShowQr() {
        return AppUtils.intToBoolean(showQr);
    }
}
