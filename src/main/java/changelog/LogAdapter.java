/*
 * Lists UserInfo entries as two-line rows built in code, with the title above and the value below.
 * The adapter keeps the list it was given and reads it on each bind. Changes to that list
 * therefore appear only after the adapter is notified of them.
 */
package changelog;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.UserInfo;

import java.util.ArrayList;

/**
 * List of user data entries: each row shows the entry's title and its value.
 */
public class LogAdapter extends RecyclerView.Adapter<LogAdapter.EntryHolder> {

    private final ArrayList<UserInfo> entries;

    public LogAdapter(ArrayList<UserInfo> entries) {
        this.entries = entries;
    }

    @NonNull
    @Override
    public EntryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels through the display density. The vertical padding is half of
        // that.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        // The params are set here because the row is built without inflating against the parent.
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        TextView value = new TextView(parent.getContext());
        row.addView(title);
        row.addView(value);
        return new EntryHolder(row, title, value);
    }

    @Override
    public void onBindViewHolder(@NonNull EntryHolder holder, int position) {
        UserInfo entry = entries.get(position);
        holder.title.setText(entry.getTitle());
        // valueInfo is preferred. When it is null or empty, the raw value is shown instead: an
        // entry with valueInfo "" and value "x" shows "x".
        String value = entry.getValueInfo();
        holder.value.setText(TextUtils.isEmpty(value) ? entry.getValue() : value);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /** A row with a title and a value. */
    static class EntryHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;

        /**
         * Keeps both text views so each bind reaches them without searching the row.
         */
        EntryHolder(LinearLayout itemView, TextView title, TextView value) {
            super(itemView);
            this.title = title;
            this.value = value;
        }
    }
}
