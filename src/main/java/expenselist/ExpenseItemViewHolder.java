package expenselist;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Expense;

import databinding.SettlementItemBinding;

/**
 * Summary row of an expense in the settlement row layout: its category, date and total with
 * currency. The banner area is left empty.
 */
public class ExpenseItemViewHolder extends RecyclerView.ViewHolder {

    private final SettlementItemBinding binding;

    public ExpenseItemViewHolder(SettlementItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /** Shows the expense; withUser adds the name of the user who made it. */
    public void bind(Expense expense, boolean withUser) {
        binding.banners.removeAllViews();
        StringBuilder summary = new StringBuilder();
        if (expense.getCategory() != null && !TextUtils.isEmpty(expense.getCategory().getName())) {
            summary.append(expense.getCategory().getName()).append('\n');
        }
        if (!TextUtils.isEmpty(expense.getDate())) {
            summary.append(expense.getDate()).append('\n');
        }
        summary.append(expense.getTotalCurrency());
        if (expense.getCurrency() != null) {
            summary.append(' ').append(expense.getCurrency().getCurrencyCode());
        }
        if (withUser && expense.getUser() != null) {
            summary.append('\n').append(expense.getUser().getName());
        }
        binding.summary.setText(summary.toString());
    }
}
