/*
 * Shows one row per company area, with the area's icon, its name and, optionally, its publication
 * count. Rows are built in code, not inflated from a layout. Binding tags each row view with its
 * area, and both listeners receive that view. The list replaces null with an empty list, so a null
 * list shows no rows.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valtevel.woworker.beans.CompanyArea;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import app.model3.UserSession;

/**
 * The list of the company's areas (groups): icon and name per row. Each row view is tagged with
 * its area, so the click and long-click listeners read the area from the view's tag.
 */
public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaHolder> {

    /**
     * Used only to reach the application context for Glide. The rows themselves are built with the
     * parent's context.
     */
    private final Context context;
    /**
     * Never null: the constructor and updateItems both replace null with an empty list.
     */
    private ArrayList<CompanyArea> items;
    private final boolean showPublications;
    private final View.OnClickListener clickListener;
    private final View.OnClickListener longClickListener;

    /**
     * @param showPublications whether rows show the area's number of publications
     * @param longClickListener run on a long press, with the row view (tagged with its area)
     */
    public AreaAdapter(Context context, UserSession session, ArrayList<CompanyArea> items,
                       boolean showPublications, View.OnClickListener clickListener,
                       View.OnClickListener longClickListener) {
        this.context = context;
        this.items = items == null ? new ArrayList<>() : items;
        this.showPublications = showPublications;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    /** Replaces the areas shown. */
    public void updateItems(ArrayList<CompanyArea> items) {
        this.items = items == null ? new ArrayList<>() : items;
        // Redraws every row, because no comparison with the old list is made.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AreaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is ignored because all rows have the same layout.
        return new AreaHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull AreaHolder holder, int position) {
        CompanyArea area = items.get(position);
        // Set on every bind so that a recycled view carries the area now shown and not the one
        // before it.
        holder.itemView.setTag(area);
        holder.name.setText(area.getName());
        // Both branches set the visibility because a recycled holder keeps whatever the previous
        // area left.
        if (showPublications) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(String.valueOf(area.getNumberPublications()));
        } else {
            holder.count.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(area.getIcon())) {
            Glide.with(context.getApplicationContext()).load(area.getIcon()).into(holder.icon);
        } else {
            // Cancels any load still pending for a previous area, so an old icon cannot land in
            // this recycled view after the drawable is cleared.
            Glide.with(context.getApplicationContext()).clear(holder.icon);
            holder.icon.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setOnLongClickListener(v -> {
            // Returning false leaves the long press unhandled when no listener was given.
            if (longClickListener == null) {
                return false;
            }
            // The long-press handler is a click listener, so it is called with the row view, whose
            // tag is the area.
            longClickListener.onClick(v);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Row of one area. */
    static class AreaHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView count;

        AreaHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            // The same padding goes around the row and on both sides of the name.
            int padding = DeviceInfo.dpToPx(12);
            root.setPadding(padding, padding, padding, padding);
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            int size = DeviceInfo.dpToPx(40);
            icon = new ImageView(context);
            root.addView(icon, new LinearLayout.LayoutParams(size, size));
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setPadding(padding, 0, padding, 0);
            // A width of 0 with weight 1 lets the name take all the space between the icon and the
            // count, which pushes the count to the row's end.
            root.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            count = new TextView(context);
            root.addView(count);
        }
    }
}
