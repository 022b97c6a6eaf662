package com.valtevel.woworker.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view. It behaves as a plain TextView; the app names no custom font for it, so
 * the theme's font is used.
 */
public class TextViewCF extends AppCompatTextView {

    public TextViewCF(Context context) {
        super(context);
    }

    public TextViewCF(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewCF(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
