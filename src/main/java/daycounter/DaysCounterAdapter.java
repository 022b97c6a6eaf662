/*
 * Shows a list of DaysCounter entries in a RecyclerView. onCreateViewHolder inflates one item
 * layout per row and wraps it in a DaysCounterViewHolder, which keeps the title, icon, subtitle,
 * counter and arrow views. onBindViewHolder tags the row with its holder, then hands the entry and
 * the holder to a WallCellBinder taken from a BinderRegistry under one fixed view type. Every row
 * is bound by that lookup, whatever viewType RecyclerView reports. setData swaps the backing list
 * and redraws all rows.
 */
package daycounter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.DaysCounter;
import com.valtevel.woworker.customviews.TextViewCF;

import databinding.DaysCounterContentBinding;
import databinding.DaysCounterItemBinding;

import java.util.ArrayList;

import com.androidquery.AQuery;

import app.model3.UserSession;

import app.wall.binder.BinderRegistry;
import app.wall.binder.WallCellBinder;

public class DaysCounterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Not final because setData replaces it; the caller's list reference is held as given, so
     * getItemCount reads its current size.
     */
    private ArrayList<DaysCounter> items;
    private final BinderRegistry rowBinder;

    public DaysCounterAdapter(Activity activity, ArrayList<DaysCounter> items, UserSession userSession) {
        this.items = items;
        // One AQuery image loader is created per adapter and passed into the registry along with
        // the session; the registry's second argument is null.
        AQuery imageLoader = new AQuery(activity);
        rowBinder = new BinderRegistry(activity, null, imageLoader, userSession);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fixed lookup key for the registry, used for every position, since getItemViewType is not
        // overridden.
        int viewType = 6;
        // The cast holds because onCreateViewHolder only ever returns a DaysCounterViewHolder.
        DaysCounterViewHolder daysCounterViewHolder = (DaysCounterViewHolder) holder;
        // The holder is set as the row view's tag before binding, so code that only has the
        // itemView can reach its holder.
        daysCounterViewHolder.markItem();
        DaysCounter key = items.get(position);
        WallCellBinder binder = rowBinder.getBinder(viewType);
        // With no binder for the key the row is left unbound and keeps whatever a recycled holder
        // last showed.
        if (binder != null) {
            binder.bind(key, holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        DaysCounterItemBinding itemBinding = DaysCounterItemBinding.inflate(inflater, parent, false);
        return new DaysCounterViewHolder(itemBinding);
    }

    public void setData(ArrayList<DaysCounter> items) {
        this.items = items;
        // Every row is rebound; no per-item change notification is sent.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps direct references to the row's views from the generated binding: four come from the
     * nested content layout and the arrow from the outer item layout.
     */
    public static class DaysCounterViewHolder extends RecyclerView.ViewHolder {
        public TextViewCF title;
        public ImageView icon;
        public ImageView arrow;
        public TextViewCF subtitle;
        public TextViewCF counter;

        public DaysCounterViewHolder(DaysCounterItemBinding view) {
            super(view.getRoot());
            DaysCounterContentBinding contentBinding = view.content;
            title = contentBinding.title;
            icon = contentBinding.icon;
            subtitle = contentBinding.subtitle;
            counter = contentBinding.counter;
            arrow = view.arrow;
        }

        public void markItem() {
            itemView.setTag(this);
        }
    }
}
