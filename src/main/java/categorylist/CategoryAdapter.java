/*
 * Binds a list of categories into RecyclerView rows built in code, each a horizontal LinearLayout
 * with a 32dp icon and a 16sp name. setItems can swap the list at any time, and a null list
 * becomes an empty one, so counting and binding never meet null. Icons load by URL through Glide
 * with the application context. A tap on a row passes that row's category to the listener, if one
 * was given.
 */
package categorylist;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valtevel.woworker.beans.Category;

import java.util.ArrayList;

import api.parser.DeviceInfo;

/**
 * A list of categories to pick from: icon and name per row; tapping a row hands its category to
 * the listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

    /** Told which category was picked. */
    public interface OnCategorySelected {
        void onCategorySelected(Category category);
    }

    private final Context context;
    private ArrayList<Category> items;
    private final OnCategorySelected listener;

    public CategoryAdapter(Context context, ArrayList<Category> items, OnCategorySelected listener) {
        this.context = context;
        // A null list is replaced by an empty one so getItemCount and onBindViewHolder can index
        // it without a null check.
        this.items = items == null ? new ArrayList<>() : items;
        this.listener = listener;
    }

    /** Replaces the categories shown. */
    public void setItems(ArrayList<Category> items) {
        // Keeps the caller's list itself rather than a copy. notifyDataSetChanged marks every row
        // stale because no finer change is known.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built by Holder instead of being inflated from XML. viewType is ignored because
        // every row has the same layout.
        return new Holder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final Category category = items.get(position);
        holder.name.setText(category.getName());
        // Rows are recycled, so a row without an icon must cancel any pending Glide load and drop
        // the old image. Otherwise it would keep the icon of the category it showed before.
        if (!TextUtils.isEmpty(category.getIcon())) {
            Glide.with(context.getApplicationContext()).load(category.getIcon()).into(holder.icon);
        } else {
            Glide.with(context.getApplicationContext()).clear(holder.icon);
            holder.icon.setImageDrawable(null);
        }
        // The lambda captures this row's category, not its position. The listener is checked at
        // tap time, so with a null listener the rows simply do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCategorySelected(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setGravity(Gravity.CENTER_VERTICAL);
            // 12dp in pixels, used for the row's edges and for the gap before the name.
            int padding = DeviceInfo.dpToPx(12);
            root.setPadding(padding, padding, padding, padding);
            // The params are set on the root directly because the holder is created without
            // inflating against a parent.
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            int size = DeviceInfo.dpToPx(32);
            icon = new ImageView(context);
            root.addView(icon, new LinearLayout.LayoutParams(size, size));
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setPadding(padding, 0, 0, 0);
            root.addView(name);
        }
    }
}
