package com.valtevel.woworker.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import api.parser.StringUtils;

/**
 * The app's text view. It behaves as a plain TextView; the app names no custom font for it, so
 * the theme's font is used. The text given in the layout is kept as the translation key, so
 * reloadText can translate it again after the language changes.
 */
public class TextViewCF extends AppCompatTextView {

    private final String textKey;

    public TextViewCF(Context context) {
        super(context);
        textKey = null;
    }

    public TextViewCF(Context context, AttributeSet attrs) {
        super(context, attrs);
        textKey = keyOf(getText());
    }

    private static String keyOf(CharSequence text) {
        return text == null || text.length() == 0 ? null : text.toString();
    }

    /**
     * Sets the text again from the layout's translation key in the current language. A view with
     * no key keeps its text.
     */
    public void reloadText() {
        if (textKey != null) {
            setText(StringUtils.translate(textKey));
        }
    }
}
