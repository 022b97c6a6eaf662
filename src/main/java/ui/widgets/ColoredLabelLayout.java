package ui.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.R;

import api.parser.DeviceInfo;

/**
 * Layout showing one bold label over a white background drawable. The text and both colours are
 * applied later through setLabelColors.
 */
public class ColoredLabelLayout extends RelativeLayout {

    private TextView label;

    @SuppressWarnings("unused")
    public ColoredLabelLayout(Context context) {
        super(context);
        // The background has to be in place before setLabelColors runs, because that method tints
        // whatever getBackground returns.
        setupLayout();
    }

    /**
     * Method to setup the layout and some dependency elements
     */
    private void setupLayout() {
        this.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.background_layout_white, null));
        // Uses 6 dp of padding on every side, converted to pixels through DeviceInfo.dpToPx.
        this.setPadding(DeviceInfo.dpToPx(6), DeviceInfo.dpToPx(6), DeviceInfo.dpToPx(6), DeviceInfo.dpToPx(6));
        createLabel();
    }

    /**
     * Method to setup the layout label
     */
    private void createLabel() {
        label = new TextView(getContext());
        // The label spans the full width of the layout, and its height follows the text.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        label.setLayoutParams(lp);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        this.addView(label);
    }

    /**
     * Method to apply the colors and set label text
     *
     * @param label           the label text
     * @param backgroundColor the background color
     * @param textColor       the text color
     */
    public void setLabelColors(String label, int backgroundColor, int textColor) {
        this.label.setText(label);
        // Both colour arguments are colour resource ids, not ARGB values, since they are resolved
        // through getResources().getColor.
        this.label.setTextColor(getResources().getColor(textColor));
        // SRC_ATOP paints the colour only over the drawable's existing pixels, so the background
        // keeps its shape.
        this.getBackground().setColorFilter(getResources().getColor(backgroundColor), PorterDuff.Mode.SRC_ATOP);
    }
}
