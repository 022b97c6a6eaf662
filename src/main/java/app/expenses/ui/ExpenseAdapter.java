/*
 * Lists ListItem entries in a RecyclerView and picks a holder from each entry's view type: a
 * settlement name editor, a counter of checked expenses, or an expense card. A cached count of
 * checked expenses is recomputed whenever the list is replaced or an expense is toggled. Tapping
 * an expense card flips its check flag, reports it to the listener, redraws that card's icon, and
 * rebinds the first two positions so the counter shows the new count.
 */
package app.expenses.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Expense;
import com.valtevel.woworker.beans.Settlement;

import expenselist.ListItem;

import databinding.ExpenseItemBinding;
import databinding.SettlementNameItemBinding;

import java.util.ArrayList;

public class ExpenseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; setData swaps in a whole new list rather than copying entries.
     */
    private ArrayList<ListItem> items;
    ExpenseListener listener;
    /**
     * Read by the counter holder during binding, so it must be recomputed before any notify call
     * that rebinds the counter.
     */
    private int checkedCount;
    /**
     * onExpenseChecked is called after every toggle; getSettlementLabel supplies the number text
     * for the settlement row on each bind.
     */
    public interface ExpenseListener {
        void onExpenseChecked(Expense expense);
        String getSettlementLabel();
    }

    public ExpenseAdapter(ArrayList<ListItem> items, ExpenseListener expenseListener) {
        this.items = items;
        countChecked();
        listener = expenseListener;
    }

    // Items of type 3 hold expenses
    private void countChecked() {
        // Reset first so repeated recounts don't accumulate; for example, three type-3 entries
        // with two checked leave 2 here.
        checkedCount = 0;
        for(ListItem item : items){
            if(item.getViewType() == 3){
                // The cast relies on type-3 entries holding an Expense; any other payload throws
                // ClassCastException.
                Expense expense = (Expense)item.getItem();
                if(expense.isCheck())
                    checkedCount++;
            }
        }
    }

    private void toggleCheck(Expense expense, ExpenseViewHolder viewHolder) {
        expense.setCheck(!expense.isCheck());
        listener.onExpenseChecked(expense);
        // Recounting after the flag flip means the counter sees the new value when it is rebound
        // below.
        countChecked();
        viewHolder.updateCheck(expense);
        // Rebinds only positions 0 and 1 so the header rows pick up the new checkedCount; the
        // tapped card was already updated directly.
        notifyItemRangeChanged(0,2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type, relying on
        // onCreateViewHolder having made the matching holder.
        if(holder instanceof SettlementViewHolder)
            ((SettlementViewHolder)holder).bind(
                    (Settlement) items.get(position).getItem(),
                    listener.getSettlementLabel());
        else if(holder instanceof ExpenseCountViewHolder)
            ((ExpenseCountViewHolder)holder).bindCount(checkedCount);
        else if(holder instanceof ExpenseViewHolder){
            final ExpenseViewHolder viewHolder = (ExpenseViewHolder)holder;
            final Expense expense = (Expense) items.get(position).getItem();
            viewHolder.bind(expense);
            // The listener is replaced on every bind because holders are recycled and must capture
            // the expense now at this position.
            viewHolder.itemView.setOnClickListener(view -> onItemClick(expense, viewHolder, view));

        }

    }

    // View types: 1 settlement, 2 checked counter, any other an expense
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType == 1){
            SettlementNameItemBinding binding = SettlementNameItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new SettlementViewHolder(binding);
        }else if(viewType == 2){
            holder = new ExpenseCountViewHolder(parent.getContext());
        }else {
            ExpenseItemBinding binding = ExpenseItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ExpenseViewHolder(binding);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The same numbers drive onCreateViewHolder and countChecked, so the view type and the
        // payload class must agree.
        return items.get(position).getViewType();
    }

    public void setData(ArrayList<ListItem> itemsExpensesAgrupados) {
        // The count is rebuilt before notifyDataSetChanged so the counter binds the value for the
        // new list.
        items = itemsExpensesAgrupados;
        countChecked();
        notifyDataSetChanged();
    }

    private void onItemClick(Expense expense, ExpenseViewHolder viewHolder, View view) {
        toggleCheck(expense, viewHolder);
    }
}
