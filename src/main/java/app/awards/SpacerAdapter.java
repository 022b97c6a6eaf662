/*
 * Adds one invisible row after the awards list. The row is inflated from the award item layout, so
 * it takes up a full row's height.
 */
package app.awards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemAwardBinding;

public class SpacerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAwardBinding binding = ItemAwardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SpacerViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // There is always exactly one spacer row.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SpacerViewHolder) holder).hide();
    }

    public static class SpacerViewHolder extends RecyclerView.ViewHolder {

        private final ItemAwardBinding binding;

        public SpacerViewHolder(@NonNull ItemAwardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * INVISIBLE rather than GONE keeps the row's space in the layout, leaving room at the end
         * of the list.
         */
        public void hide() {
            binding.getRoot().setVisibility(View.INVISIBLE);
        }

    }
}
