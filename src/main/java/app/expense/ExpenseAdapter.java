/*
 * Feeds a RecyclerView from a list of ListItem entries, each carrying a view type and a payload.
 * getItemViewType reads the type, onCreateViewHolder inflates a holder for that type, and
 * onBindViewHolder casts the payload to Expense or ChangeLog for that holder. Only
 * ExpenseViewHolder rows receive the ExpenseActionListener.
 */
package app.expense;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.ChangeLog;
import com.valtevel.woworker.beans.Expense;

import expenselist.ExpenseItemViewHolder;
import expenselist.ListItem;

import databinding.CommentLayoutBinding;
import databinding.ExpenseItemBinding;
import databinding.SettlementItemBinding;

import java.util.ArrayList;

public class ExpenseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ListItem> items;
    private final ExpenseActionListener actionListener;

    public ExpenseAdapter(ArrayList<ListItem> data, ExpenseActionListener actionListener) {
        this.items = data;
        this.actionListener = actionListener;
    }

    /**
     * Receives the action strings that ExpenseViewHolder's click handlers decode; onDismiss takes
     * none.
     */
    public interface ExpenseActionListener {
        void onDocumentAction(String actionType);
        void onDismiss();
        void onShareAction(String actionType);
        void onViewAction(String actionType);
        void onDeleteAction(String actionType);
        void onEditAction(String actionType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, so the payload must be an Expense for view types 1 and 2
        // and a ChangeLog for any other type, or the cast throws ClassCastException.
        if (holder instanceof ExpenseItemViewHolder) {
            ((ExpenseItemViewHolder) holder).bind((Expense) items.get(position).getItem(), false);
        } else if (holder instanceof ExpenseViewHolder) {
            ExpenseViewHolder expenseHolder = (ExpenseViewHolder) holder;
            expenseHolder.bind((Expense) items.get(position).getItem());
            ((ExpenseViewHolder) holder).setActionListener(actionListener);
        } else {
            ((ChangeLogViewHolder) holder).bind((ChangeLog) items.get(position).getItem());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 inflates the settlement layout into an ExpenseItemViewHolder, and type 2 the
        // expense layout into an ExpenseViewHolder. Every other value falls through to the comment
        // layout for a ChangeLogViewHolder.
        if(viewType == 1) {
            SettlementItemBinding binding = SettlementItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ExpenseItemViewHolder(binding);
        } else if(viewType == 2) {
            ExpenseItemBinding binding = ExpenseItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ExpenseViewHolder(binding);
        } else {
            CommentLayoutBinding binding = CommentLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ChangeLogViewHolder(binding);
        }
    }

    /**
     * Swaps in the new list and redraws every row; it is the only place here that notifies the
     * RecyclerView of a change.
     */
    public void setData(ArrayList<ListItem> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }
}
