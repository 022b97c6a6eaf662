package ticket;

import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.Ticket;

import java.util.ArrayList;

import app.model3.NewsItem;
import app.model3.TicketResponse;
import app.model3.UserSession;

/**
 * This is the contract a ticket list screen implements. fetchTicket and findTicket hand a
 * TicketResponse back to the caller. The other members push results to the screen. setDetailView
 * links this screen to a TicketDetailView.
 */
public interface TicketView {

    boolean isEditable();

    void showError(String message);

    void showDocument(String titleMessage, DocumentTicket docTicket);

    void showMessage(int tryCount, String message);

    void sendAction(int ticketId, String actionViewName, ActionTicket action, String comment, int changeStatus, boolean goToBack);

    void createTicket(String value, String type, int level, int status, boolean isDirect);

    TicketResponse fetchTicket(String oldTicketId, int countDelegates);

    void updateDocument(String title, String desc, DocumentTicket docTicket);

    void showTickets(ArrayList<Ticket> tickets, int view, String currentItemId, int page, String field);

    void setDetailView(TicketDetailView detailLayout);

    void showFilteredTickets(ArrayList<Ticket> filteredList, int page, String field, int view, String message);

    TicketResponse findTicket(String ticketId);

    UserSession getUserData();

    void clearFields();

    void setFavorite(final String ticketId, boolean favorite);

    void showConfirm(String s, String s1);

    void showDialog(String actionViewName, String oldMessage);

    NewsItem getSettings(String field);

    void showProgress();

    void showStatus(String actionViewName, int view, boolean selectedFilterText);

    /** Detaches the detail view: results that arrive later are dropped. */
    void release();
}
