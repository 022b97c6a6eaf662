/*
 * Renders a mixed RecyclerView list of settlements, settlement action bars and change-log
 * comments. Each ListItem's view type picks the holder and layout in onCreateViewHolder.
 * onBindViewHolder then dispatches on the holder's class and casts the item to match, so an item's
 * view type and payload must agree.
 */
package settlement.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.expense.ChangeLogViewHolder;

import com.valtevel.woworker.beans.ChangeLog;
import com.valtevel.woworker.beans.Settlement;

import expenselist.ListItem;

import databinding.CommentLayoutBinding;
import databinding.SettlementActionsBinding;
import databinding.SettlementItemBinding;

import java.util.ArrayList;


public class SettlementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ActionListener listener;
    private ArrayList<ListItem> items;

    public SettlementAdapter(final ArrayList<ListItem> items, final ActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Two holder classes share the name SettlementViewHolder: the fully qualified one shows a
        // settlement item, and the local one shows the action buttons.
        if (holder instanceof settlement.adapter.SettlementViewHolder) {
            settlement.adapter.SettlementViewHolder vh = (settlement.adapter.SettlementViewHolder) holder;
            vh.bind((Settlement) items.get(position).getItem(), false);
        } else if (holder instanceof SettlementViewHolder) {
            SettlementViewHolder vh = (SettlementViewHolder) holder;
            vh.bindSettlement((Settlement) items.get(position).getItem());
            // The action listener is handed over on every bind, so recycled holders always use
            // this adapter's listener.
            vh.setListener(listener);
        } else {
            ChangeLogViewHolder vh = (ChangeLogViewHolder) holder;
            vh.bind((ChangeLog) items.get(position).getItem());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is a settlement row and type 2 the actions bar. Every other value falls through
        // to a change-log comment.
        if (viewType == 1) {
            SettlementItemBinding binding = SettlementItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new settlement.adapter.SettlementViewHolder(binding);
        } else if (viewType == 2) {
            SettlementActionsBinding binding = SettlementActionsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SettlementViewHolder(binding);
        } else {
            CommentLayoutBinding binding = CommentLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ChangeLogViewHolder(binding);
        }
    }

    public void setData(final ArrayList<ListItem> dataSet) {
        this.items = dataSet;
        // Replaces the list reference and redraws everything; no per-item change is computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).getViewType();
    }

    /**
     * Receives clicks from the action bar. The three callbacks that take a string get a fixed
     * decoded action name.
     */
    public interface ActionListener {
        void onPrimaryAction(final String action);
        void onRejectAction();
        void onShareAction(final String action);
        void onDraftAction(final String action);
        void onPayAction();
    }
}
