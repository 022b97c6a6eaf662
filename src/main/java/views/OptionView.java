package views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.woworker.R;

import api.parser.DeviceInfo;
import options.WhatsupOption;

/**
 * One answer of a rating question: its text above a separator line (the frame with id
 * separator, which the screen hides under the last answer).
 */
public class OptionView extends LinearLayout {

    private TextView textView;

    public OptionView(Context context) {
        super(context);
        init();
    }

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        textView = new TextView(getContext());
        int padding = DeviceInfo.dpToPx(16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(textView);
        FrameLayout separator = new FrameLayout(getContext());
        separator.setId(R.id.separator);
        separator.setBackgroundColor(Color.LTGRAY);
        addView(separator, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /** Shows the answer's text. */
    public void bind(WhatsupOption.OptionItem item) {
        textView.setText(item.getText());
    }
}
