/*
 * Shows assignable tickets in a RecyclerView and switches to an empty view when none match.
 * Callers can narrow the list with a case-insensitive username match. The full list is kept, so
 * every filter starts from all tickets, and each result gets a new adapter. Every row shares one
 * click listener and carries its ticket as the row view's tag. The mode field decides which ticket
 * text a row shows.
 */
package ticket;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.AssignableTicket;
import com.valtevel.woworker.customviews.TextViewCF;

import databinding.AssignableTicketBinding;

import java.util.ArrayList;

public class AssignableTicketList {

    /**
     * 1 shows getUsername and 2 shows getName; any other value sets no text on the row.
     */
    private final int mode;
    private RecyclerView recyclerView;
    private TextViewCF emptyView;
    /**
     * Full unfiltered list from the constructor; filter always searches this list, not the subset
     * on screen.
     */
    private ArrayList<AssignableTicket> tickets;
    private View.OnClickListener clickListener;
    private TicketAdapter adapter;

    public AssignableTicketList(int mode, RecyclerView recyclerView, TextViewCF emptyView, ArrayList<AssignableTicket> tickets, View.OnClickListener clickListener) {
        this.mode = mode;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.tickets = tickets;
        this.clickListener = clickListener;
        showTickets(tickets);
    }

    /**
     * Replaces the adapter on every call. With an empty list the adapter becomes null, which makes
     * filter skip its auto-click branch.
     */
    private void showTickets(ArrayList<AssignableTicket> tickets) {
        if (tickets.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new TicketAdapter(tickets, clickListener);
            recyclerView.setAdapter(adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            adapter = null;
        }
    }

    public void filter(String text, boolean autoClick) {
        // With a single visible result, autoClick selects it instead of filtering again
        if (adapter != null && adapter.getItemCount() == 1 && autoClick) {
            clickFirstItem();
        } else {
            // Matches the text anywhere in the username and ignores case; an empty text matches
            // every ticket. Example: the text "an" keeps a username "Planner".
            ArrayList<AssignableTicket> aux = new ArrayList<>();
            for (AssignableTicket ticket : tickets) {
                if (ticket.getUsername().toLowerCase().contains(text.toLowerCase())) {
                    aux.add(ticket);
                }
            }
            showTickets(aux);
        }
    }

    /**
     * Clicks the row at adapter position 0 only when its holder is currently laid out; otherwise
     * nothing happens. The click goes to the shared listener with that row's view, whose tag is
     * the ticket.
     */
    private void clickFirstItem() {
        TicketAdapter.TicketViewHolder holder = (TicketAdapter.TicketViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
        if (holder != null) {
            holder.getView().performClick();
        }
    }

    /**
     * Every row root receives the same click listener at creation, and on bind the ticket is set
     * as the root's tag.
     */
    public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<AssignableTicket> tickets;
        private View.OnClickListener clickListener;

        public TicketAdapter(ArrayList<AssignableTicket> tickets, View.OnClickListener clickListener) {
            this.tickets = tickets;
            this.clickListener = clickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            TicketViewHolder holder = (TicketViewHolder) viewHolder;
            AssignableTicket ticket = tickets.get(i);
            holder.setTag(ticket);
            if (mode == 1) {
                holder.textView.setText(ticket.getUsername());
            } else if (mode == 2) {
                holder.textView.setText(ticket.getName());
            }
            // Gravity is set again on each bind, whichever mode applies.
            holder.textView.setGravity(Gravity.START);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            AssignableTicketBinding binding = AssignableTicketBinding.inflate(inflater, viewGroup, false);
            binding.getRoot().setOnClickListener(clickListener);
            return new TicketViewHolder( binding);
        }

        @Override
        public int getItemCount() {
            return tickets.size();
        }

        /**
         * getView and setTag both act on the binding root, which is the view that holds the click
         * listener.
         */
        public class TicketViewHolder extends RecyclerView.ViewHolder {

            private final View rootView;
            TextView textView;

            public TicketViewHolder(@NonNull AssignableTicketBinding binding) {
                super(binding.getRoot());
                rootView = binding.getRoot();
                textView = binding.textView;
            }

            public View getView() {
                return rootView;
            }

            public void setTag(Object tag) {
                rootView.setTag(tag);
            }
        }

    }
}
