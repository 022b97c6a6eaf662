/*
 * Spinner adapter for OptionItem lists. It reads labels and items directly from the list passed in
 * and uses the superclass only to inflate and reuse the TextView rows. The closed spinner shows
 * the label in the primary colour with no left padding, and dropdown rows show the plain label.
 */
package app.company;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;

public class OptionsAdapter extends ArrayAdapter<OptionItem> {

    private Context context;
    private ArrayList<OptionItem> data;

    public OptionsAdapter(Context context, int layoutResourceId, ArrayList<OptionItem> data) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    public View getDropDownView (int position, View cnvtView, ViewGroup prnt) {
        TextView label = (TextView)super.getDropDownView(position, cnvtView, prnt);
        label.setText(data.get(position).getText());
        return  label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setPadding(0,label.getPaddingTop(),label.getPaddingRight(),label.getPaddingBottom());
        label.setText(data.get(position).getText());
        label.setTextColor(AppUtils.primaryColor);
        return label;
    }

    @Override
    public OptionItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift if the list order changes.
        return position;
    }
}
