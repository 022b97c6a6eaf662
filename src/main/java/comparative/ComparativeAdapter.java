/*
 * Feeds the comparison list. The constructor and setData copy the given people into the adapter's
 * own list, onCreateViewHolder builds an empty ComparativeItemView row, and onBindViewHolder fills
 * a reused row with the person at its position. The shared click listener learns which person was
 * clicked from the row's tag, which each bind refreshes.
 */
package comparative;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.ComparativeItem;

import java.util.ArrayList;

/**
 * List of the people compared. Each row carries its ComparativeItem as its tag; a click goes to
 * the listener given.
 */
public class ComparativeAdapter extends RecyclerView.Adapter<ComparativeAdapter.ItemHolder> {

    private final Activity activity;
    /**
     * This is the adapter's own copy, so changes to the caller's list show only after setData.
     */
    private final ArrayList<ComparativeItem> items = new ArrayList<>();
    private final View.OnClickListener listener;

    public ComparativeAdapter(Activity activity, ArrayList<ComparativeItem> items, int viewMode,
                              View.OnClickListener listener) {
        this.activity = activity;
        this.items.addAll(items);
        this.listener = listener;
    }

    /** Replaces the people shown. */
    public void setData(ArrayList<ComparativeItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is built with a blank item because its real person arrives only in
        // onBindViewHolder.
        ComparativeItemView view = new ComparativeItemView(activity, new ComparativeItem());
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ComparativeItem item = items.get(position);
        holder.view.bind(item);
        // The tag is set on every bind, since a reused row would otherwise keep the tag of the
        // person it showed before.
        holder.view.setTag(item);
        holder.view.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One person row. */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final ComparativeItemView view;

        ItemHolder(ComparativeItemView itemView) {
            super(itemView);
            this.view = itemView;
        }
    }
}
