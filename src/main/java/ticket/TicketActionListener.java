/*
 * Callbacks for ticket actions: picking a level or a document, refreshing, and cancelling.
 */
package ticket;

import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.LevelTicket;

public interface TicketActionListener {

    void onLevelPicked(LevelTicket level);

    void onRefresh();

    void onCancel();

    void onDocumentPicked(DocumentTicket ticket);
}
