package com.valtevel.woworker.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import api.parser.DeviceInfo;

/**
 * A row of dots, one per page, with the selected page's dot in the points colour and the others
 * in light grey.
 */
public class PointsIndicatorView extends LinearLayout {

    private static final int UNSELECTED_COLOR = Color.LTGRAY;

    private int pointsColor = Color.DKGRAY;
    private int selectedPoint;

    public PointsIndicatorView(Context context) {
        super(context);
        init();
    }

    public PointsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Builds one dot per page; the first is selected. */
    public void setTotalPoints(int total) {
        removeAllViews();
        int size = DeviceInfo.dpToPx(8);
        int margin = DeviceInfo.dpToPx(4);
        for (int i = 0; i < total; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
        selectedPoint = 0;
        paintPoints();
    }

    /** Colour of the selected dot (ARGB). */
    public void setPointsColor(int color) {
        pointsColor = color;
        paintPoints();
    }

    /** Marks the dot at the position as selected; positions outside the row select none. */
    public void setSelectedPoint(int position) {
        selectedPoint = position;
        paintPoints();
    }

    private void paintPoints() {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = (GradientDrawable) getChildAt(i).getBackground();
            shape.setColor(i == selectedPoint ? pointsColor : UNSELECTED_COLOR);
        }
    }
}
