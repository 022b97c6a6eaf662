package com.valtevel.woworker.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's edit text. It behaves as a plain EditText; the app names no custom font for it, so
 * the theme's font is used.
 */
public class EditTextCF extends AppCompatEditText {

    public EditTextCF(Context context) {
        super(context);
    }

    public EditTextCF(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
