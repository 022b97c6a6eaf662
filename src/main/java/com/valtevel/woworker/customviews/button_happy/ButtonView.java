package com.valtevel.woworker.customviews.button_happy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import api.parser.DeviceInfo;

/**
 * The app's rounded button: a coloured pill with white centred text. The colour is set by the
 * caller; a button without a click listener does nothing when tapped.
 */
public class ButtonView extends LinearLayout {

    private TextView textView;
    private ImageView iconView;
    private final GradientDrawable background = new GradientDrawable();

    public ButtonView(Context context) {
        super(context);
        init();
    }

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        super.setGravity(Gravity.CENTER);
        background.setCornerRadius(DeviceInfo.dpToPx(20));
        background.setColor(Color.GRAY);
        setBackground(background);

        iconView = new ImageView(getContext());
        iconView.setVisibility(GONE);
        int iconSize = DeviceInfo.dpToPx(20);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.setMarginStart(DeviceInfo.dpToPx(12));
        addView(iconView, iconParams);

        textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        int horizontal = DeviceInfo.dpToPx(20);
        int vertical = DeviceInfo.dpToPx(10);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /** Fills the button with the colour (ARGB). */
    public void setColorButton(int color) {
        background.setColor(color);
    }

    /** Shows the image at the URL before the text; null or empty hides the icon. */
    public void setIconUrl(String url) {
        if (url == null || url.isEmpty()) {
            iconView.setVisibility(GONE);
            return;
        }
        iconView.setVisibility(VISIBLE);
        Glide.with(getContext().getApplicationContext()).load(url).into(iconView);
    }

    /** Redraws the button with its current colour and text. */
    public void refreshStyle() {
        setBackground(background);
        background.invalidateSelf();
        invalidate();
    }

    /** Sets what a tap does; null makes the button inert. */
    public void setOnButtonClickListener(OnClickListener listener) {
        setOnClickListener(listener);
        setClickable(listener != null);
    }

    /**
     * Places the button inside its parent LinearLayout with the gravity; its own content stays
     * centred.
     */
    @Override
    public void setGravity(int gravity) {
        if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) getLayoutParams()).gravity = gravity;
            requestLayout();
        } else {
            super.setGravity(gravity);
        }
    }
}
