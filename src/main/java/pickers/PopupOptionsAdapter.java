package pickers;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import categories.CategoryItem;

import java.util.ArrayList;

/**
 * Rows of a popup list of options. Options that are CategoryItems show their text (and icon,
 * above the text when verticalPos, otherwise before it); others show their text form. The option
 * whose text equals defaultText is shown in bold as the current one.
 */
public class PopupOptionsAdapter extends ArrayAdapter<Object> {

    private final LayoutInflater inflater;
    private final int layoutRes;
    private final String defaultText;
    private final boolean verticalPos;

    public PopupOptionsAdapter(Activity activity, int layoutRes, ArrayList<Object> options, String defaultText, boolean verticalPos) {
        super(activity, layoutRes, options);
        this.inflater = LayoutInflater.from(activity);
        this.layoutRes = layoutRes;
        this.defaultText = defaultText;
        this.verticalPos = verticalPos;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(layoutRes, parent, false);
        TextView text = findText(row);
        if (text != null) {
            Object option = getItem(position);
            String label = labelOf(option);
            text.setText(label);
            text.setTypeface(null, label != null && label.equals(defaultText) ? Typeface.BOLD : Typeface.NORMAL);
            int icon = option instanceof CategoryItem ? ((CategoryItem) option).getIcon() : 0;
            if (verticalPos) {
                text.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            } else {
                text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            }
        }
        return row;
    }

    private static String labelOf(Object option) {
        if (option instanceof CategoryItem) {
            return ((CategoryItem) option).getTitle();
        }
        return String.valueOf(option);
    }

    /** The row itself when it is a TextView, else its first TextView child. */
    private static TextView findText(View row) {
        if (row instanceof TextView) {
            return (TextView) row;
        }
        if (row instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
