package tickets;

import android.view.View;

import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.TicketList;
import app.model3.TicketPage;
import app.model3.TicketResponse;

/**
 * Presenter of the ticket list: driven by the fragment and told of the interactor's results.
 */
interface TicketListPresenter {

    void applyFilters(ArrayList<GenericFieldAnswer> answers);

    /**
     * Loads the list again from its first page.
     */
    void reloadTickets();

    /**
     * Reloads after another screen changed the tickets.
     */
    void refreshTickets();

    /**
     * @return the tab the list belongs to.
     */
    int getSelectedType();

    TypeTicket getTicketType();

    ArrayList<GenericFieldAnswer> getFilterAnswers();

    void onRefresh(View view);

    /**
     * The value picked in the attachment picker, a ticket reference to look up.
     */
    void attachFile(String value);

    void showPage(TicketPage page);

    void showTicketList(TicketList tickets);

    void showItem(TicketResponse item);

    void showUpdatedItem(TicketResponse item);

    void showBundledItem(TicketResponse item, long actionId, String actionType, String ticketId);

    void showActions(ArrayList<ActionTicket> actions);

    void startLoading(String message, boolean cancelable);

    void finishLoading();

    void errorService(HappyException ex);
}
