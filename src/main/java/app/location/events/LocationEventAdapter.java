/*
 * Shows LocationEvent rows in a RecyclerView. onCreateViewHolder inflates the item binding and
 * attaches the one shared click listener to each row root. onBindViewHolder stores the event as
 * that root's tag, so the listener can read the clicked event back from the view it receives. It
 * also sizes the row, sets the check icon for the selected event, rebuilds the map marker when the
 * event has coordinates, and sets the title. The adapter keeps the list reference it was given,
 * and getEvents returns that same list.
 */
package app.location.events;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.utils.AppUtils;

import app.maps.MapMarkerView;

import databinding.ItemLocationEventBinding;

import java.util.ArrayList;
import java.util.Objects;

import api.parser.DeviceInfo;

public class LocationEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<LocationEvent> events;
    private final LayoutInflater inflater;
    /**
     * Event whose id gets the visible check icon. When it is null, bind skips the icon visibility
     * step, so the icon keeps whatever visibility the layout or an earlier bind left.
     */
    private final LocationEvent selected;
    /**
     * Chosen once per adapter. True gives every row a fixed height of 76 passed through
     * DeviceInfo.dpToPx. False gives match-parent width and wrap-content height.
     */
    boolean matchParentHeight = false;
    private View.OnClickListener clickListener;

    public LocationEventAdapter(Context context,
                                ArrayList<LocationEvent> events,
                                LocationEvent selected,
                                boolean matchParentHeight,
                                View.OnClickListener clickListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.events = events;
        this.selected = selected;
        this.matchParentHeight = matchParentHeight;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
                                 int position) {

        // The cast holds because onCreateViewHolder only ever returns an EventViewHolder.
        EventViewHolder holder = (EventViewHolder) viewHolder;
        LocationEvent event = events.get(position);

        // Store item reference for click handling
        holder.setTag(event);

        // Layout sizing logic
        if (matchParentHeight) {
            // Reuses the container's current params, which must already be
            // RecyclerView.LayoutParams for this cast to succeed.
            RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) holder.container.getLayoutParams();

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = DeviceInfo.dpToPx(76);

            holder.container.setLayoutParams(layoutParams);
        } else {
            holder.container.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            );
        }

        // Reset UI state
        holder.detailsContainer.setVisibility(View.GONE);

        // Apply color filter
        holder.iconView.setColorFilter(AppUtils.themeColor,
                PorterDuff.Mode.SRC_ATOP);

        // Selection icon
        if (selected != null) {
            // Rows match the selection by id, not by object identity. A fresh copy of the selected
            // event with the same id is still checked, and Objects.equals also treats two null ids
            // as equal.
            if (Objects.equals(event.getId(), selected.getId())) {
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
        }

        // Map or hide container
        holder.mapContainer.removeAllViews();
        // Both latitude and longitude must be non-empty to show a map. The container is cleared
        // first, so a recycled row never keeps the previous event's marker.
        if (TextUtils.isEmpty(event.getLatitude()) || TextUtils.isEmpty(event.getLongitude())) {
            holder.mapContainer.setVisibility(View.GONE);
        } else {
            holder.mapContainer.setVisibility(View.VISIBLE);

            // A new marker view is built on every bind, with the title and the coordinate strings
            // taken straight from the event.
            MapMarkerView mapMarkerView = new MapMarkerView(
                    context,
                    1,
                    event.getTitle(),
                    event.getLatitude(),
                    event.getLongitude()
            );

            holder.mapContainer.addView(mapMarkerView);
        }

        // Text
        holder.titleView.setText(event.getTitle());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                        int viewType) {

        // Passing false leaves attaching the row to RecyclerView, which adds item views itself.
        ItemLocationEventBinding binding =
                ItemLocationEventBinding.inflate(inflater, parent, false);

        // Root click listener
        binding.getRoot().setOnClickListener(clickListener);

        return new EventViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * Returns the live list shown by this adapter, not a copy. The presenter reads its first item
     * when only one row is shown.
     */
    public ArrayList<LocationEvent> getEvents() {
        return events;
    }

    // ====== ViewHolder ======

    public static class EventViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same root view that the superclass constructor received as its itemView.
         */
        private final View itemView;
        LinearLayout container;
        LinearLayout detailsContainer;
        ImageView iconView;
        TextView titleView;
        LinearLayout mapContainer;

        public EventViewHolder(@NonNull ItemLocationEventBinding binding) {
            super(binding.getRoot());
            itemView = binding.getRoot();
            container = binding.containerLayout;
            detailsContainer = binding.detailsLayout;
            titleView = binding.titleText;
            iconView = binding.checkIcon;
            mapContainer = binding.mapLayout;
        }

        /**
         * Tags the binding root, the view the click listener is attached to, so the presenter's
         * click handler gets the bound event from getTag().
         */
        public void setTag(Object tag) {
            itemView.setTag(tag);
        }
    }
}
