/*
 * Feeds a RecyclerView with one plain text row per reviewer period, the rows being built in code
 * rather than inflated. The adapter keeps its own list, filled from the constructor's argument and
 * replaced as a whole by setData. Each bound row stores its ReviewerPeriod as the view tag, so the
 * single shared click listener can read which period was tapped from the clicked view.
 */
package review;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.ReviewerPeriod;

import java.util.ArrayList;

/**
 * List of the periods a reviewer must review. Each row carries its ReviewerPeriod as its tag, and
 * a click on it goes to the listener given.
 */
public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.PeriodHolder> {

    private final Context context;
    private final View.OnClickListener listener;
    /**
     * This is the adapter's own list, so later changes to the caller's list do not reach it until
     * setData is called.
     */
    private final ArrayList<ReviewerPeriod> periods = new ArrayList<>();

    public ReviewAdapter(Context context, ArrayList<ReviewerPeriod> periods, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.periods.addAll(periods);
    }

    /** Replaces the periods shown. */
    public void setData(ArrayList<ReviewerPeriod> periods) {
        this.periods.clear();
        this.periods.addAll(periods);
        // This is a full refresh, because the whole list may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PeriodHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // Converts 16 dp to pixels with the screen density; for example, density 2.0 gives 32 px
        // of padding on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PeriodHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull PeriodHolder holder, int position) {
        ReviewerPeriod period = periods.get(position);
        holder.text.setText(period.getUserPeriodId());
        // The tag and listener are set on every bind because a recycled row still carries the tag
        // of the period it showed before.
        holder.text.setTag(period);
        holder.text.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return periods.size();
    }

    /** One period row. */
    static class PeriodHolder extends RecyclerView.ViewHolder {
        final TextView text;

        PeriodHolder(TextView itemView) {
            super(itemView);
            this.text = itemView;
        }
    }
}
