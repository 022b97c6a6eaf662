/*
 * A HorizontalScrollView whose single child is one horizontal LinearLayout, created in init by
 * both constructors. setData empties that row and adds one vertical cell per option: a 56dp square
 * picture loaded with Glide as a circle, and the option's count below it.
 */
package polls;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valtevel.woworker.beans.Poll;

import java.util.ArrayList;

import api.parser.DeviceInfo;

/**
 * A scrolling row of featured entries (areas or coworkers): each shows its round picture and its
 * number of publications; selected (recommended) entries are outlined in the accent colour.
 */
public class FeaturedRowView extends HorizontalScrollView {

    /**
     * The scroll view's only child; every cell is added here, never to the scroll view itself.
     */
    private LinearLayout row;

    public FeaturedRowView(Context context) {
        super(context);
        init();
    }

    public FeaturedRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    /** Shows the entries, replacing those shown before. */
    public void setData(ArrayList<Poll.Option> options) {
        row.removeAllViews();
        // Null clears the row and shows nothing.
        if (options == null) {
            return;
        }
        // Picture size and cell margin are in dp, converted to pixels.
        int size = DeviceInfo.dpToPx(56);
        int margin = DeviceInfo.dpToPx(6);
        for (Poll.Option option : options) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cellParams.setMargins(margin, margin, margin, margin);
            row.addView(cell, cellParams);

            ImageView image = new ImageView(getContext());
            // A 2dp padding over an accent background draws a 2dp accent frame inside the 56dp
            // square around the picture.
            if (option.isSelected()) {
                int border = DeviceInfo.dpToPx(2);
                image.setPadding(border, border, border, border);
                image.setBackgroundColor(com.valtevel.woworker.utils.AppUtils.accentColor);
            }
            cell.addView(image, new LinearLayout.LayoutParams(size, size));
            // With no image URL nothing is loaded; a selected entry then shows a plain accent
            // square.
            if (!TextUtils.isEmpty(option.getImage())) {
                // The application context ties the load to the application's lifecycle rather than
                // to this view's.
                Glide.with(getContext().getApplicationContext())
                        .load(option.getImage())
                        .apply(RequestOptions.circleCropTransform())
                        .into(image);
            }

            TextView count = new TextView(getContext());
            count.setTextColor(Color.DKGRAY);
            // The count is shown as a plain number, 0 included.
            count.setText(String.valueOf(option.getCount()));
            cell.addView(count);
        }
    }
}
