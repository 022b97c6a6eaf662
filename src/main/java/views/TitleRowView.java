/*
 * Lays out a question's name, which takes all the spare width, beside a row of five amber star
 * characters. bind replaces both texts, so the row can be bound again to show another question.
 */
package views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.parser.DeviceInfo;

/**
 * The title row of a rating question: the question's name and its stars, filled up to the
 * score.
 */
public class TitleRowView extends LinearLayout {

    private static final int MAX_STARS = 5;

    private TextView nameView;
    private TextView starsView;

    public TitleRowView(Context context) {
        super(context);
        init();
    }

    public TitleRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DeviceInfo.dpToPx(12);
        setPadding(padding, padding, padding, padding);
        nameView = new TextView(getContext());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        starsView = new TextView(getContext());
        starsView.setTextColor(Color.rgb(255, 179, 0));
        addView(starsView);
    }

    /** Shows the name and the stars (0 to 5). */
    public void bind(int stars, String name) {
        nameView.setText(name);
        // The score is clamped to 0..5, so 7 shows five filled stars and -2 shows five empty ones.
        int filled = Math.max(0, Math.min(MAX_STARS, stars));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < MAX_STARS; i++) {
            // Filled stars come first: with filled = 3 the loop appends three solid stars, then
            // two outlined ones.
            text.append(i < filled ? '\u2605' : '\u2606');
        }
        starsView.setText(text);
    }
}
