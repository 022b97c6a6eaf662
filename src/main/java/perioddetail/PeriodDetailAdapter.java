/*
 * Turns a UserPeriodComplete into a flat list of row texts and binds each one to a plain TextView
 * built in code. buildRows runs in the constructor and again in updatePeriod; it resets helpRow
 * and firstBlockRow, which onBindViewHolder then uses to choose each row's tag and click listener.
 * Optional rows with empty text are left out, so positions shift from one period to another, but
 * block rows always come last.
 */
package perioddetail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import periods.PeriodDetailActions;

/**
 * Rows of a period detail: the evaluated person, the result dates, the evaluator's comment and
 * notes, the help document and one row per block of questions. A block row is tagged with the
 * block's position in the period and a click on it passes it to the tag listener; the help row
 * opens the document.
 */
public class PeriodDetailAdapter extends RecyclerView.Adapter<PeriodDetailAdapter.RowHolder> {

    private final Activity activity;
    private final boolean readOnly;
    private final View.OnClickListener tagListener;
    private final PeriodDetailActions actions;
    /**
     * Not final so updatePeriod can replace it; the help row's click reads the URL from this field
     * when clicked.
     */
    private UserPeriodComplete period;
    private final ArrayList<String> rows = new ArrayList<>();
    /**
     * -1 means there is no help row; otherwise the index of the row holding the help document URL.
     */
    private int helpRow = -1;
    /**
     * Index of the first block row; with no blocks it equals the row count, so no position reaches
     * it.
     */
    private int firstBlockRow = -1;

    public PeriodDetailAdapter(Activity activity, UserPeriodComplete period, int periodType,
                               boolean readOnly, View.OnClickListener tagListener,
                               PeriodDetailActions actions) {
        this.activity = activity;
        this.readOnly = readOnly;
        this.tagListener = tagListener;
        this.actions = actions;
        this.period = period;
        buildRows();
    }

    /** Replaces the period and redraws every row. */
    public void updatePeriod(UserPeriodComplete period) {
        this.period = period;
        buildRows();
        notifyDataSetChanged();
    }

    private void buildRows() {
        rows.clear();
        helpRow = -1;
        firstBlockRow = -1;
        // A null period leaves no rows, so getItemCount returns 0.
        if (period == null) {
            return;
        }
        // addRow drops empty texts, so with no name and no dates a present comment lands at
        // position 0.
        addRow(period.getEvaluatedName());
        Date start = period.getDateStartResultDate();
        Date finish = period.getDateFinishResultDate();
        // The date range row needs both dates; with only one set, no date row is shown.
        if (start != null && finish != null) {
            DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
            addRow(format.format(start) + " - " + format.format(finish));
        }
        addRow(period.getEvaluatorComment());
        addRow(period.getEvaluatorNotes());
        if (!TextUtils.isEmpty(period.getHelpDocumentUrl())) {
            // Recorded before the add, so it equals the new row's index; the row's text is the URL
            // itself.
            helpRow = rows.size();
            rows.add(period.getHelpDocumentUrl());
        }
        // Example: name, dates and help present puts help at 2 and firstBlockRow at 3, so the
        // block at position 4 is tagged 1.
        firstBlockRow = rows.size();
        for (PeriodBlock block : period.getBlocks()) {
            // Added with rows.add rather than addRow, so even an empty block name keeps a row and
            // the tag stays equal to the block's index.
            rows.add(block.getName());
        }
    }

    private void addRow(String text) {
        if (!TextUtils.isEmpty(text)) {
            rows.add(text);
        }
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(activity);
        // 16dp converted to pixels for the screen density; vertical padding is half of it.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        text.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        holder.text.setText(rows.get(position));
        // Every branch sets both tag and listener because row views are recycled; skipping one
        // would leave a previous row's tag or click on this one.
        if (position == helpRow) {
            holder.text.setTag(null);
            holder.text.setOnClickListener(v -> actions.openDocument(period.getHelpDocumentUrl()));
        } else if (position >= firstBlockRow && !readOnly && tagListener != null) {
            // The tag is the block's position in the period.
            holder.text.setTag(position - firstBlockRow);
            holder.text.setOnClickListener(tagListener);
        } else {
            holder.text.setTag(null);
            holder.text.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /** One text row. */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(TextView itemView) {
            super(itemView);
            this.text = itemView;
        }
    }
}
