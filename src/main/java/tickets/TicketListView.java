package tickets;

import android.content.Context;

import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.ui.reports.list_tickets.TabsTicketsActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import categories.CategoryItem;

/**
 * The ticket list of one type, as its presenter drives it.
 */
interface TicketListView {

    Context getContext();

    void setupRecycler();

    /**
     * @param adapter a RecyclerView.Adapter for the list.
     */
    void setAdapter(Object adapter);

    void setThemeColor(int themeColor);

    TabsTicketsActivity getTabsActivity();

    void setAddFabVisible(boolean visible);

    void setFilterFabVisible(boolean visible);

    void setAttachFabVisible(boolean visible);

    /**
     * Marks the filter button as active while filters are applied.
     */
    void setFilterSelected(boolean selected);

    /**
     * The types the add button creates; data lists the menu entries in the same order.
     */
    void showTypeTickets(ArrayList<TypeTicket> typeTickets, ArrayList<CategoryItem> data);

    /**
     * Lets the user pick one of several tickets, each held as the object of a CalendarDay.
     */
    void showTicketDialog(ArrayList<CalendarDay> dialogTickets, int selected, int layout);

    void showDialog(String title, String message);

    /**
     * Shows the progress with the given message.
     */
    void showSubtitle(String subtitle);

    void errorService(HappyException ex);

    void finishLoading();

    void showEmptyView();

    void showContent();

    void openTicketDetail(Ticket item);

    void launchAttachmentPicker();
}
