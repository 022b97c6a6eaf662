/*
 * The constructor reads the tab, ticket type, filter answers and theme colour from the arguments,
 * sets up the view's buttons and list, and asks the interactor for the first page at once. Each
 * reload sends the type id, the tab and the current filter answers, together with the hash the
 * interactor stored for that type. Results come back through the show methods. Pages fill the
 * shared tickets list that the inner adapter reads, a single returned ticket replaces its row, and
 * reports of changes made elsewhere trigger a full reload.
 */
package tickets;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.TicketList;
import app.model3.TicketPage;
import app.model3.TicketResponse;
import categories.CategoryItem;
import databinding.TicketItemBinding;
import strings.StringDecoder;
import ticket.TicketItemViewHolder;

/**
 * Loads the tickets of one type page by page, with the filter answers, and shows them in a list
 * whose rows open the ticket's detail.
 */
class TicketListPresenterImpl implements TicketListPresenter {

    /** Tab of the tickets the user can create. */
    private static final int TAB_CREATE = 1001;
    /** Tab of the tickets the user manages. */
    private static final int TAB_MANAGE = 1002;

    /**
     * The adapter reads only tickets, and every method that changes tickets follows up with a
     * notify call on the adapter.
     */
    private final TicketListView view;
    private final TicketActions model;
    private final ArrayList<Ticket> tickets = new ArrayList<>();
    private final TicketAdapter adapter;
    private TypeTicket ticketType;
    /**
     * Never null, because the arguments replace it only with a non-null list and applyFilters
     * turns null into an empty list, so the isEmpty calls need no null check.
     */
    private ArrayList<GenericFieldAnswer> filterAnswers = new ArrayList<>();
    /**
     * Stays 0 when there are no arguments; 0 is neither TAB_CREATE nor TAB_MANAGE, so the add and
     * filter buttons both stay hidden.
     */
    private int selectedType;

    /**
     * Reads the arguments written by TicketListFragment.newInstance and loads the first page.
     */
    @SuppressWarnings("unchecked")
    TicketListPresenterImpl(TicketListView view, Bundle args) {
        this.view = view;
        // setView sends the interactor's results back to this presenter; without it, showPage and
        // the other callbacks would never be called.
        this.model = new TicketListInteractor(view.getContext());
        model.setView(this);

        // Used when args is null or the colour key is absent.
        int themeColor = AppUtils.DEFAULT_COLOR;
        if (args != null) {
            themeColor = args.getInt(StringDecoder.decode(-389778331078077L), AppUtils.DEFAULT_COLOR);
            selectedType = args.getInt(StringDecoder.decode(-389804100881853L));
            ticketType = (TypeTicket) args.getSerializable(StringDecoder.decode(-389847050554813L));
            ArrayList<GenericFieldAnswer> answers =
                    (ArrayList<GenericFieldAnswer>) args.getSerializable(StringDecoder.decode(-389898590162365L));
            if (answers != null) {
                filterAnswers = answers;
            }
        }

        view.setThemeColor(themeColor);
        view.setupRecycler();
        adapter = new TicketAdapter();
        view.setAdapter(adapter);

        // Creation is allowed when either the type or its category has the flag set to 1. A null
        // type gives false, which guards showCreatableTypes, since that method dereferences
        // ticketType.
        boolean canCreate = ticketType != null
                && (ticketType.getCanCreate() == 1 || ticketType.getCategoryCanCreate() == 1);
        view.setAddFabVisible(selectedType == TAB_CREATE && canCreate);
        view.setFilterFabVisible(selectedType == TAB_MANAGE);
        // The filter button starts out marked when the arguments already carried answers.
        view.setFilterSelected(!filterAnswers.isEmpty());
        // Hidden until a page arrives; showPage then sets it from the page's isShowQr.
        view.setAttachFabVisible(false);
        if (selectedType == TAB_CREATE && canCreate) {
            showCreatableTypes();
        }

        // Also runs when ticketType is null, but then reloadTickets does nothing.
        reloadTickets();
    }

    /**
     * The add button offers the type's children, or the type itself when it has none.
     */
    private void showCreatableTypes() {
        // Copies the children, so adding the type itself never changes the type's own list. A type
        // with no children gives one entry: index 0, with the type's name.
        ArrayList<TypeTicket> types = new ArrayList<>(ticketType.getChildren());
        if (types.isEmpty()) {
            types.add(ticketType);
        }
        ArrayList<CategoryItem> items = new ArrayList<>();
        // Each CategoryItem id is its index in types, so a picked menu entry points back to the
        // type at the same position.
        for (int i = 0; i < types.size(); i++) {
            items.add(new CategoryItem(i, types.get(i).getName(), 0, 0));
        }
        view.showTypeTickets(types, items);
    }

    /**
     * Returns null when there is no type, which turns every reload into a no-op.
     */
    private String getTypeId() {
        return ticketType != null ? String.valueOf(ticketType.getIdTicketCategory()) : null;
    }

    @Override
    public void applyFilters(ArrayList<GenericFieldAnswer> answers) {
        // Passing null clears all filters.
        filterAnswers = answers != null ? answers : new ArrayList<>();
        view.setFilterSelected(!filterAnswers.isEmpty());
        reloadTickets();
    }

    @Override
    public void reloadTickets() {
        String typeId = getTypeId();
        if (typeId != null) {
            // The stored first-page hash goes with the request; under the interactor's contract,
            // no progress is shown while such a hash exists.
            model.submitTicketForm(typeId, selectedType, 0, filterAnswers, model.getTicketUrl(typeId));
        }
    }

    @Override
    public void refreshTickets() {
        // Nothing is cleared beforehand; the page 0 that comes back replaces the list.
        reloadTickets();
    }

    @Override
    public int getSelectedType() {
        return selectedType;
    }

    @Override
    public TypeTicket getTicketType() {
        return ticketType;
    }

    @Override
    public ArrayList<GenericFieldAnswer> getFilterAnswers() {
        return filterAnswers;
    }

    @Override
    public void onRefresh(View view) {
        reloadTickets();
    }

    @Override
    public void attachFile(String value) {
        // An empty picker value is ignored. The reference is looked up with action id 0 and no
        // action type, and showBundledItem opens the ticket that is found.
        if (!TextUtils.isEmpty(value)) {
            model.sendTicketAction(value, 0, null);
        }
    }

    @Override
    public void showPage(TicketPage page) {
        if (page == null) {
            return;
        }
        // The first page replaces the list; later pages are appended.
        if (page.getPage() == 0) {
            tickets.clear();
        }
        // A page other than 0 is appended. For example, page 0 with 20 tickets followed by page 1
        // with 20 leaves 40 rows.
        tickets.addAll(page.getTickets());
        // Each page decides again whether the attach button shows.
        view.setAttachFabVisible(page.isShowQr());
        showTickets();
    }

    @Override
    public void showTicketList(TicketList list) {
        if (list == null) {
            return;
        }
        // A full list always replaces the current rows, whatever page they came from.
        tickets.clear();
        tickets.addAll(list.getTickets());
        showTickets();
    }

    private void showTickets() {
        adapter.notifyDataSetChanged();
        // The empty view or the content is chosen only after the adapter has been notified.
        if (tickets.isEmpty()) {
            view.showEmptyView();
        } else {
            view.showContent();
        }
    }

    /**
     * Replaces the row of the returned ticket, matched by guid.
     */
    @Override
    public void showItem(TicketResponse item) {
        Ticket ticket = item != null ? item.getResponse() : null;
        if (ticket == null) {
            return;
        }
        // Linear search by guid. A ticket that matches no row is dropped; no row is added for it.
        for (int i = 0; i < tickets.size(); i++) {
            // TextUtils.equals treats two null guids as equal, so a returned ticket with no guid
            // replaces the first row that also has none.
            if (TextUtils.equals(tickets.get(i).getGuid(), ticket.getGuid())) {
                tickets.set(i, ticket);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void showUpdatedItem(TicketResponse item) {
        // Instead of patching one row, the whole list is loaded again from the first page.
        reloadTickets();
    }

    /**
     * The ticket found for a looked-up reference is opened.
     */
    @Override
    public void showBundledItem(TicketResponse item, long actionId, String actionType, String ticketId) {
        // Only the returned ticket is used here; it opens the detail screen.
        if (item != null && item.getResponse() != null) {
            view.openTicketDetail(item.getResponse());
        }
    }

    @Override
    public void showActions(ArrayList<ActionTicket> actions) {
        // Only a non-null action list triggers a reload.
        if (actions != null) {
            reloadTickets();
        }
    }

    @Override
    public void startLoading(String message, boolean cancelable) {
        // The loading message is shown as the view's subtitle.
        view.showSubtitle(message);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void errorService(HappyException ex) {
        view.errorService(ex);
    }

    /**
     * One row per ticket; a tap opens its detail.
     */
    private class TicketAdapter extends RecyclerView.Adapter<TicketItemViewHolder> {

        @NonNull
        @Override
        public TicketItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TicketItemBinding binding = TicketItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TicketItemViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull TicketItemViewHolder holder, int position) {
            // Reads the shared list by position, so it stays consistent with getItemCount, which
            // reports the same list's size.
            Ticket ticket = tickets.get(position);
            holder.setTag(ticket);
            holder.titleText.setText(ticket.getUserName());
            holder.idText.setText(ticket.getGuid());
            // Shows the labour request start date, or the calendar start date when that one is
            // empty.
            holder.dateText.setText(TextUtils.isEmpty(ticket.getLaborRequestStartDate())
                    ? ticket.getCalendarStartDate() : ticket.getLaborRequestStartDate());
            // The listener captures this row's ticket; when a recycled holder is bound again, the
            // listener is replaced.
            holder.rootView.setOnClickListener(v -> view.openTicketDetail(ticket));
        }

        @Override
        public int getItemCount() {
            return tickets.size();
        }
    }
}
