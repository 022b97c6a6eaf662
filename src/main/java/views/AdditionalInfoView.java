/*
 * Styles a plain text view as a grey note with 16 dp of padding on every side. Both constructors
 * run the same init, so views built in code and views inflated from layout XML look alike.
 */
package views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import api.parser.DeviceInfo;

/**
 * A note under the working-hours schedule, in grey with some space around it.
 */
public class AdditionalInfoView extends AppCompatTextView {

    public AdditionalInfoView(Context context) {
        super(context);
        init();
    }

    public AdditionalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int padding = DeviceInfo.dpToPx(16);
        setPadding(padding, padding, padding, padding);
        setTextColor(Color.GRAY);
    }
}
