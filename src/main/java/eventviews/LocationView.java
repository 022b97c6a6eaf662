/*
 * Lays out a horizontal row, centred vertically, with a fixed-size icon followed by a text label.
 * Both child views are built in code by init, which each constructor calls, so the setters can be
 * used at once.
 */
package eventviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.parser.DeviceInfo;

/**
 * A place written out: an icon before its name.
 */
public class LocationView extends LinearLayout {

    private ImageView iconView;
    private TextView textView;

    public LocationView(Context context) {
        super(context);
        init();
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The icon is a square of 20 dp, converted to pixels for the screen's density.
        int size = DeviceInfo.dpToPx(20);
        iconView = new ImageView(getContext());
        addView(iconView, new LayoutParams(size, size));
        textView = new TextView(getContext());
        // Left padding of 6 dp keeps the text clear of the icon.
        textView.setPadding(DeviceInfo.dpToPx(6), 0, 0, 0);
        addView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /** Shows the drawable before the text; 0 shows none. */
    public void setIcon(int drawableRes) {
        if (drawableRes == 0) {
            iconView.setImageDrawable(null);
        } else {
            iconView.setImageResource(drawableRes);
        }
    }
}
