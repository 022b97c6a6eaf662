/*
 * Turns a list of strings into RecyclerView rows, built in code as padded, full-width TextViews. A
 * tap reports the row's current adapter position to the RowListener. Callers map that position
 * back to their own list, so that list must stay in the same order as the texts.
 */
package com.valtevel.woworker.ui.wall.process;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Rows of one text each, for the lists of processes and of expenses: a tap gives the row's
 * position.
 */
public class TextRowAdapter extends RecyclerView.Adapter<TextRowAdapter.Row> {

    /** Receives the position of the row tapped. */
    public interface RowListener {
        void onRowClicked(int position);
    }

    private final ArrayList<String> texts;
    private final RowListener listener;

    public TextRowAdapter(ArrayList<String> texts, RowListener listener) {
        this.texts = texts;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // Converts 16 dp to pixels. A density of 2.0 gives 32 px, and 1.5 gives 24 px; the int
        // cast drops any fraction.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Row(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Row holder, int position) {
        holder.text.setText(texts.get(position));
        // The position is read when the row is clicked, not when it is bound, so a recycled or
        // moved row reports where it is now.
        holder.text.setOnClickListener(v -> listener.onRowClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor, which the adapter uses without
        // copying.
        return texts.size();
    }

    static class Row extends RecyclerView.ViewHolder {
        final TextView text;

        Row(TextView itemView) {
            super(itemView);
            this.text = itemView;
        }
    }
}
