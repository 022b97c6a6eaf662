/*
 * Shows the number of checked expenses in a bare TextView built in code, filling a translated
 * template with the count and laying it out centred with fixed dp padding.
 */
package app.expenses.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.utils.AppUtils;

import strings.StringDecoder;

import api.parser.DeviceInfo;
import api.parser.StringUtils;

public class ExpenseCountViewHolder extends RecyclerView.ViewHolder {
    public void bindCount(int checkedCount) {
        String selected = StringUtils.translate(StringDecoder.decode(-257132561108413L));
        // The count is passed as a string and merged into the translated template by
        // AppUtils.formatText.
        String text = AppUtils.formatText(selected, String.valueOf(checkedCount));
        TextView textView = (TextView)itemView;
        textView.setText(text);
        // Layout params are set here because the TextView created in the constructor has none.
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        // Gravity value 1 is Gravity.CENTER_HORIZONTAL, centring the text across the full-width
        // row.
        textView.setGravity(1);
        textView.setPadding(
                DeviceInfo.dpToPx(12),
                DeviceInfo.dpToPx(8),
                DeviceInfo.dpToPx(12),
                DeviceInfo.dpToPx(8)
        );
    }

    public ExpenseCountViewHolder(Context context) {
        // The root view is a plain TextView created in code, with no layout inflation.
        super(new TextView(context));
    }
}
