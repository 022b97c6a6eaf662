package com.valtevel.woworker.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import api.parser.StringUtils;

/**
 * The app's switch. It remembers its change listener, so the state can be set without telling
 * it, and keeps the label given in the layout as a translation key for reloadLabel.
 */
public class SwitchCF extends SwitchCompat {

    private final String labelKey;
    private CompoundButton.OnCheckedChangeListener listener;

    public SwitchCF(Context context) {
        super(context);
        labelKey = null;
    }

    public SwitchCF(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelKey = keyOf(getText());
    }

    private static String keyOf(CharSequence text) {
        return text == null || text.length() == 0 ? null : text.toString();
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Sets the checked state.
     *
     * @param checked the new state.
     * @param notify  whether the change listener hears of it; false changes the state quietly.
     */
    public void setCheckedState(boolean checked, boolean notify) {
        if (notify) {
            setChecked(checked);
        } else {
            CompoundButton.OnCheckedChangeListener current = listener;
            super.setOnCheckedChangeListener(null);
            setChecked(checked);
            super.setOnCheckedChangeListener(current);
        }
    }

    /**
     * Sets the label again from the layout's translation key in the current language. A switch
     * with no key keeps its label.
     */
    public void reloadLabel() {
        if (labelKey != null) {
            setText(StringUtils.translate(labelKey));
        }
    }
}
