package com.valtevel.woworker.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that ends long text with an ellipsis instead of cutting it. Callers set its text,
 * links and selection like any TextView.
 */
public class TextViewEllipsable extends AppCompatTextView {

    public TextViewEllipsable(Context context) {
        super(context);
        init();
    }

    public TextViewEllipsable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
