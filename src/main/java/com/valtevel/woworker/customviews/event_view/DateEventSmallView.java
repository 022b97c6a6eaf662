package com.valtevel.woworker.customviews.event_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The small date box of an event cell. Layouts place it; binders fill it with their own views.
 */
public class DateEventSmallView extends LinearLayout {

    public DateEventSmallView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DateEventSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
