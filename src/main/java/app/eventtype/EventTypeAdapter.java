/*
 * Binds a list of EventType items into RecyclerView rows. Each row shows a title, a tinted color
 * box with an icon, and a check mark for the preselected type. onCreateViewHolder inflates the row
 * binding and puts the one shared click listener on the row root. onBindViewHolder stores the
 * bound EventType as the root's tag, so that listener can read which type was tapped. The list,
 * the selected type and the listener are fixed at construction, so filtering or reselecting means
 * building a new adapter, which is what EventTypePresenter.bindAdapter does.
 */
package app.eventtype;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.EventType;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;
import api.parser.UrlUtils;

import androidx.core.content.ContextCompat;

import strings.StringDecoder;

import databinding.ItemLocationEventBinding;

import java.util.ArrayList;

public class EventTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<EventType> types;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Compared by id only. When null, binding leaves the check mark's visibility untouched.
     */
    private final EventType selected;
    private View.OnClickListener clickListener;

    public EventTypeAdapter(Context context, ArrayList<EventType> types, EventType selected, View.OnClickListener clickListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.types = types;
        this.selected = selected;
        this.clickListener = clickListener;
    }

    public static class EventTypeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout colorBox;
        ImageView iconView, checkView;
        TextView titleView;
        /**
         * Kept so setTag can put the bound item on the same view that owns the click listener.
         */
        private final View rootView;

        public EventTypeViewHolder(ItemLocationEventBinding binding) {
            super(binding.getRoot());
            this.rootView = binding.getRoot();
            this.colorBox = binding.colorBox;
            this.iconView = binding.iconImage;
            this.titleView = binding.titleText;
            this.checkView = binding.checkImage;
        }

        public void setTag(Object object) {
            rootView.setTag(object);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EventTypeViewHolder viewHolder = (EventTypeViewHolder) holder;
        EventType type = types.get(position);

        // The shared click listener gets no position, so it recovers the item from this tag.
        viewHolder.setTag(type);
        viewHolder.titleView.setText(type.getTitle());

        // The cast assumes the color box background in the row layout is a GradientDrawable; any
        // other drawable type throws ClassCastException here.
        GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.colorBox.getBackground();
        // There are three cases. One particular id is always tinted with the app main color. A
        // type with a color string uses that parsed color, and Color.parseColor throws
        // IllegalArgumentException on a malformed string. Otherwise any earlier tint is cleared,
        // so a recycled row does not keep the previous item's color.
        if (type.getId().equals(StringDecoder.decode(-514611555536317L))) {
            gradientDrawable.setColorFilter(AppUtils.mainColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else if (!TextUtils.isEmpty(type.getColor())) {
            gradientDrawable.setColorFilter(Color.parseColor(type.getColor()), android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else {
            gradientDrawable.clearColorFilter();
        }

        viewHolder.iconView.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);

        if (context != null) {
            // The URL is built for every row, but one particular id ignores it and loads a bundled
            // calendar drawable scaled to 15dp square instead.
            String iconUrl = UrlUtils.buildUrl(type.getIconUrl(), StringDecoder.decode(-514620145470909L));
            if (type.getId().equals(StringDecoder.decode(-514645915274685L))) {
                Glide.with(context.getApplicationContext())
                        .load(ContextCompat.getDrawable(context, R.drawable.calendar_event))
                        .override(DeviceInfo.dpToPx(15), DeviceInfo.dpToPx(15))
                        .into(viewHolder.iconView);
            } else {
                Glide.with(context.getApplicationContext())
                        .load(iconUrl)
                        .into(viewHolder.iconView);
            }
        }
        // That id keeps the color box visible even without an icon URL; other types show it only
        // when they have an icon URL.
        if (type.getId().equals(StringDecoder.decode(-514654505209277L))) {
            viewHolder.colorBox.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(type.getIconUrl())) {
            viewHolder.colorBox.setVisibility(View.GONE);
        } else {
            viewHolder.colorBox.setVisibility(View.VISIBLE);
        }
        viewHolder.checkView.setColorFilter(AppUtils.mainColor, android.graphics.PorterDuff.Mode.SRC_ATOP);

        // Visibility is only set when a selection exists. Without one, the check view keeps
        // whatever visibility the layout or the recycled row already had.
        if (selected != null) {
            if (type.getId().equals(selected.getId())) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkView.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemLocationEventBinding locationEventBinding = ItemLocationEventBinding.inflate(inflater, parent, false);
        locationEventBinding.getRoot().setOnClickListener(clickListener);
        return new EventTypeViewHolder(locationEventBinding);
    }

    public ArrayList<EventType> getTypes() {
        return this.types;
    }

    @Override
    public int getItemCount() {
        return this.types.size();
    }
}
