/*
 * Binds a list of UserPeriod items to rows that show a title, a Glide-loaded image, a tinted icon
 * and a colored status label. One click listener, passed in by the caller, is set on every row
 * root when the row is created. Each bind stores the row's UserPeriod as that root's tag, so the
 * listener can tell which period was tapped. The status label's text and color come from the
 * period's state through a fixed switch, with the text run through StringUtils.translate. setData
 * replaces the list and redraws all rows.
 */
package periods;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.UserPeriod;

import de.hdodenhof.circleimageview.CircleImageView;

import databinding.ItemPeriodBinding;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import api.parser.StringUtils;

import strings.StringDecoder;

public class PeriodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to read color resources and to start Glide loads.
     */
    private final Context context;
    private ArrayList<UserPeriod> periods;
    private final View.OnClickListener clickListener;

    public PeriodAdapter(Context context, ArrayList<UserPeriod> periods, View.OnClickListener clickListener) {
        this.context = context;
        this.periods = periods;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final UserPeriod period = periods.get(position);
        // The cast holds because onCreateViewHolder creates only PeriodViewHolder instances.
        final PeriodViewHolder viewHolder = (PeriodViewHolder) holder;
        // Tags the row root, the same view that got the shared click listener, so the listener can
        // read this period back from the clicked view.
        viewHolder.setTag(period);
        viewHolder.title.setText(period.getEvaluatedName());
        viewHolder.icon.setColorFilter(context.getResources().getColor(R.color.black30), PorterDuff.Mode.SRC_ATOP);
        if (context != null) {
            // Glide is bound to the application context, so the load follows the application's
            // lifecycle rather than one screen's.
            Glide.with(context.getApplicationContext()).load(period.getEvaluatedImage()).into(viewHolder.image);
        }

        // Each state from 0 to 9 picks a translated label and a color; some states share a color
        // (3 and 7, 5 and 8, 4 and 9). A state outside that range matches no case and leaves the
        // status text and color as they were.
        switch (period.getState()) {
            case 0:
                viewHolder.status.setText(StringUtils.translate(StringDecoder.decode(-285380561014205L)));
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.blue));
                break;
            case 1:
                viewHolder.status.setText(StringUtils.translate(StringDecoder.decode(-285414920752573L)));
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.turquoise));
                break;
            case 2:
                viewHolder.status.setText(StringUtils.translate(StringDecoder.decode(-285487935196605L)));
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.orange));
                break;
            case 3:
                viewHolder.status.setText(StringUtils.translate(StringDecoder.decode(-285569539575229L)));
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.my_evaluations_1));
                break;
            case 4:
                viewHolder.status.setText(StringUtils.translate(StringDecoder.decode(-285651143953853L)));
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.green));
                break;
            case 5:
                viewHolder.status.setText(StringUtils.translate(StringDecoder.decode(-285689798659517L)));
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 6:
                viewHolder.status.setText(StringUtils.translate(StringDecoder.decode(-285732748332477L)));
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.pink));
                break;
            case 7:
                viewHolder.status.setText(StringUtils.translate(StringDecoder.decode(-285762813103549L)));
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.my_evaluations_1));
                break;
            case 8:
                viewHolder.status.setText(StringUtils.translate(StringDecoder.decode(-285827237612989L)));
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 9:
                viewHolder.status.setText(StringUtils.translate(StringDecoder.decode(-285917431926205L)));
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.green));
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPeriodBinding binding = ItemPeriodBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Attached once per row at creation, not on each bind; the item is identified through the
        // tag set in onBindViewHolder.
        binding.getRoot().setOnClickListener(clickListener);
        return new PeriodViewHolder(binding);
    }

    /**
     * Swaps the list reference and redraws every row; getItemCount reads the new list right away.
     */
    public void setData(ArrayList<UserPeriod> periods) {
        this.periods = periods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return periods.size();
    }

    /**
     * Keeps direct references to the row's views and its root, so onBindViewHolder can fill them
     * and set the root's tag.
     */
    public static class PeriodViewHolder extends RecyclerView.ViewHolder {
        CircleImageView image;
        TextView title;
        TextView status;
        ImageView icon;

        private final View view;

        public PeriodViewHolder(@NonNull ItemPeriodBinding binding) {
            super(binding.getRoot());
            this.view = itemView;
            this.image = binding.image;
            this.title = binding.title;
            this.status = binding.status;
            this.icon = binding.icon;
        }

        public void setTag(Object tag) {
            view.setTag(tag);
        }
    }
}
