package com.valtevel.woworker.customviews.empty_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.parser.DeviceInfo;

/**
 * The empty state of a list: an optional picture above a centred message. Screens add one to
 * their layout when a list comes back empty and remove it when content arrives.
 */
public class EmptyView extends LinearLayout {

    private ImageView imageView;
    private TextView messageView;

    public EmptyView(Context context) {
        super(context);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = DeviceInfo.dpToPx(24);
        setPadding(padding, padding, padding, padding);

        imageView = new ImageView(getContext());
        int size = DeviceInfo.dpToPx(96);
        LayoutParams imageParams = new LayoutParams(size, size);
        imageParams.bottomMargin = DeviceInfo.dpToPx(16);
        imageView.setLayoutParams(imageParams);
        imageView.setVisibility(View.GONE);
        addView(imageView);

        messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(messageView);
    }

    /**
     * Shows the message under the drawable. A drawable of 0 shows the message alone.
     */
    public void setEmptyContent(CharSequence message, int drawableRes) {
        messageView.setText(message);
        if (drawableRes != 0) {
            imageView.setImageResource(drawableRes);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        }
    }
}
