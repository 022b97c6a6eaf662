package tickets;

import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.Ticket;

import java.util.ArrayList;

import app.model3.UserSession;

/**
 * The ticket list's requests and stored response hashes. Results go to the presenter set with
 * setView.
 */
interface TicketActions {

    void setView(TicketListPresenter view);

    /**
     * Sends new tickets; the answer's actions come back through showActions.
     */
    void sendTickets(ArrayList<Ticket> ticketsToSend);

    UserSession getUserData();

    /**
     * @return the hash of the last first page stored for the type, or a default without session.
     */
    String getTicketUrl(String typeTicketId);

    /**
     * @return the hash of the last status list stored for the category.
     */
    String getTicketDetailUrl(String categoryId);

    /**
     * Looks up a ticket (for example by a scanned code); the answer comes back through
     * showBundledItem with the action id and type.
     */
    void sendTicketAction(String ticketId, long actionId, String actionType);

    /**
     * Requests one page of the type's tickets with the filter answers; lastHash is the stored hash,
     * and no progress is shown while one exists.
     */
    void submitTicketForm(String typeTicketId, int companyId, int fieldId, ArrayList<GenericFieldAnswer> answers, String lastHash);

    void requestTicketsPage(ArrayList<Ticket> tickets, int ticketsPage, String title, int iconRes);

    /**
     * Requests the status list of a ticket; lastHash is the stored hash.
     */
    void deleteTicket(String ticketId, String lastHash);
}
