/*
 * Shows a clear icon at the end of the field whenever it holds text, and empties the field when a
 * finger is lifted over that icon. A text watcher set up in init re-runs updateIcon after every
 * change, so the icon follows the text, including the clearing done by onTouchEvent itself. The
 * clear listener is called only after that clearing.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An edit text with a clear icon at its end while it holds text. Tapping the icon empties the
 * field and tells the listener.
 */
public class ClearableEditText extends AppCompatEditText {

    /** Told when the user clears the field with the icon. */
    public interface OnClearListener {
        void onClear();
    }

    private Drawable clearIcon;
    private OnClearListener listener;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearIcon = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (clearIcon != null) {
            // The icon is a square as tall as the text size in pixels, e.g. a 48px text size gives
            // 48x48 bounds; the bounds must be set because setCompoundDrawablesRelative, unlike
            // its WithIntrinsicBounds variant, draws with the drawable's own bounds.
            int size = (int) getTextSize();
            clearIcon.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIcon();
            }
        });
        // Run once now so text set from the layout attributes in the super constructor, before the
        // watcher existed, still shows the icon.
        updateIcon();
    }

    public void setListener(OnClearListener listener) {
        this.listener = listener;
    }

    private void updateIcon() {
        // The current drawables are read back so any start, top or bottom drawables set elsewhere
        // are kept; only the end slot changes.
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable end = TextUtils.isEmpty(getText()) ? null : clearIcon;
        setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clearIcon != null && !TextUtils.isEmpty(getText())) {
            // The tap zone runs from the icon's left edge to the view's right edge, e.g. width
            // 400, right padding 16 and a 48px icon give iconStart 336.
            int iconStart = getWidth() - getPaddingRight() - clearIcon.getBounds().width();
            if (event.getX() >= iconStart) {
                // Clearing fires the text watcher, which removes the icon before the listener is
                // told.
                setText(null);
                if (listener != null) {
                    listener.onClear();
                }
                // Returning true without calling super keeps the field from handling this up
                // event.
                return true;
            }
        }
        // Down and move events, and up events left of the icon or on an empty field, get the
        // normal edit-text handling.
        return super.onTouchEvent(event);
    }
}
