/*
 * Shows a list of Destination items in a RecyclerView, mixing header rows and selectable rows in
 * one list. An item with a non-empty name is drawn as a header showing that name. Any other item
 * is drawn as a destination row, labelled from its company area when mode is 1 and from its
 * category otherwise. Each destination row carries its Destination as the root view's tag, and the
 * shared click listener is set on that same view. updateItems swaps the list and the mode together
 * and then redraws every row.
 */
package chat.picker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Destination;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import app.model3.UserSession;
import databinding.ItemDestinationBinding;
import databinding.ItemHeaderBinding;

import java.util.ArrayList;

public class DestinationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set only on destination rows in onCreateViewHolder, so header rows do not react to clicks.
     */
    private final View.OnClickListener clickListener;
    private ArrayList<Destination> destinations;
    /**
     * Its name is shown in place of the area name for items whose company area id is "-2".
     */
    private final UserSession defaultArea;
    private Context context;
    /**
     * A value of 1 selects company-area labels with an icon; any other value selects category
     * labels with no icon.
     */
    private int mode;

    public DestinationAdapter(Context context, ArrayList<Destination> destinations, UserSession defaultArea, View.OnClickListener clickListener, int mode) {
        this.context = context;
        this.destinations = destinations;
        this.defaultArea = defaultArea;
        this.clickListener = clickListener;
        this.mode = mode;
    }

    public void updateItems(ArrayList<Destination> destinations, int mode) {
        this.destinations = destinations;
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Type 0 is what getItemViewType returns for named items; every other type gets a
        // destination row with the click listener attached.
        if (type == 0) {
            ItemHeaderBinding binding = ItemHeaderBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new HeaderHolder(binding);
        }

        ItemDestinationBinding binding = ItemDestinationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.getRoot().setOnClickListener(clickListener);
        return new DestinationHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            Destination item = destinations.get(position);
            ((HeaderHolder) holder).textView.setText(item.getName());
        }
        else if (holder instanceof DestinationHolder) {
            Destination item = destinations.get(position);
            DestinationHolder destinationHolder = (DestinationHolder) holder;
            // The tag is reset on every bind because holders are recycled across positions, and a
            // stale tag would point at the wrong item.
            destinationHolder.setTag(item);

            if (mode == 1) {
                // Area ids are compared as strings, so an id of "-2" matches and shows the
                // session's name instead of the area's.
                if (item.getCompanyArea().getId().equals(String.valueOf(-2))){
                    destinationHolder.nameView.setText(defaultArea.getName());
                }
                else {
                    destinationHolder.nameView.setText(item.getCompanyArea().getName());
                }

                // With a null context the icon is neither loaded nor made visible, so a recycled
                // row keeps whatever visibility it had before.
                if (context != null) {
                    destinationHolder.iconView.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext()).load(item.getCompanyArea().getIcon()).into(destinationHolder.iconView);
                }
            }
            else {
                // Hiding the icon here keeps a row that was bound earlier in mode 1 from showing a
                // stale image.
                destinationHolder.nameView.setText(item.getCategory().getName());
                destinationHolder.iconView.setVisibility(View.GONE);
            }

            // The tint is applied on every bind, so each row uses the current primary colour.
            destinationHolder.marker.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    // Items with a name are section headers
    private boolean hasName(int position) {
        Destination item = destinations.get(position);
        return !TextUtils.isEmpty(item.getName());
    }

    @Override
    public int getItemCount() {
        return destinations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an item named "Sales" yields 0, a header; an item with an empty or null
        // name yields 1, a destination row.
        if (hasName(position)) {
            return 0;
        }
        else {
            return 1;
        }
    }

    public static class DestinationHolder extends RecyclerView.ViewHolder {

        private final View view;
        CircleImageView iconView;
        ImageView marker;
        TextViewCF nameView;

        public DestinationHolder(ItemDestinationBinding binding) {
            super(binding.getRoot());
            this.view = binding.getRoot();
            this.nameView = binding.textName;
            this.iconView = binding.imageIcon;
            this.marker = binding.imageMarker;
        }

        /**
         * The tag goes on the root view, which is also the view the click listener is attached to.
         */
        public void setTag(Object tag) {
            view.setTag(tag);
        }

    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {

        private final View view;
        TextViewCF textView;

        public HeaderHolder(ItemHeaderBinding binding) {
            super(binding.getRoot());
            view = binding.getRoot();
            this.textView = binding.textTitle;
        }

    }

}
