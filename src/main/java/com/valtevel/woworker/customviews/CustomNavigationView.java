package com.valtevel.woworker.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.navigation.NavigationView;
import com.valtevel.woworker.beans.CompanyArea;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The side drawer. Its entries are views added in order into one scrolling column; area entries
 * are also remembered under their area (or any key) so {@link #setArea(CompanyArea)} can mark the
 * selected one.
 */
public class CustomNavigationView extends NavigationView {

    private static final float SELECTED_ALPHA = 1f;
    private static final float UNSELECTED_ALPHA = 0.7f;

    private LinearLayout itemsLayout;
    private LinearLayout optionsLayout;
    private ScrollView scrollView;
    private final Map<View, Object> areaViews = new LinkedHashMap<>();

    public CustomNavigationView(Context context) {
        super(context);
        init();
    }

    public CustomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        scrollView = new ScrollView(getContext());
        itemsLayout = new LinearLayout(getContext());
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        optionsLayout = itemsLayout;
        scrollView.addView(itemsLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Uses the drawer's own layout from now on: the entries go into groups, options is emptied
     * with them, and scroll is the list that reset and collapse move. The built-in column is
     * removed.
     */
    public void setupLayout(LinearLayout groups, LinearLayout options, ScrollView scroll) {
        if (groups == null || options == null || scroll == null || groups == itemsLayout) {
            return;
        }
        removeView(this.scrollView);
        this.itemsLayout = groups;
        this.optionsLayout = options;
        this.scrollView = scroll;
        areaViews.clear();
    }

    /** Shows the entries from the top again, at once; used after the menu is rebuilt. */
    public void reset() {
        scrollView.scrollTo(0, 0);
    }

    /** Scrolls the entries back to the top. */
    public void collapse() {
        scrollView.fullScroll(View.FOCUS_UP);
    }

    /** Appends a plain entry. */
    public void addItemView(View view) {
        itemsLayout.addView(view);
    }

    /** Appends an area entry, remembered under its key for selection. */
    public void addAreaView(View view, Object key) {
        itemsLayout.addView(view);
        areaViews.put(view, key);
        view.setAlpha(UNSELECTED_ALPHA);
    }

    /** Appends a divider line. */
    public void addDividerView(View view) {
        itemsLayout.addView(view);
    }

    /** Removes every entry. */
    public void clear() {
        itemsLayout.removeAllViews();
        if (optionsLayout != itemsLayout) {
            optionsLayout.removeAllViews();
        }
        areaViews.clear();
    }

    /**
     * Marks the entry of the area as selected and the others as not. Areas are matched by id.
     */
    public void setArea(CompanyArea area) {
        for (Map.Entry<View, Object> entry : areaViews.entrySet()) {
            boolean selected = matches(entry.getValue(), area);
            entry.getKey().setAlpha(selected ? SELECTED_ALPHA : UNSELECTED_ALPHA);
            entry.getKey().setBackgroundColor(selected ? 0x33FFFFFF : Color.TRANSPARENT);
        }
    }

    private static boolean matches(Object key, CompanyArea area) {
        if (key == area) {
            return true;
        }
        if (key instanceof CompanyArea && area != null) {
            String id = ((CompanyArea) key).getId();
            return id != null && id.equals(area.getId());
        }
        return false;
    }
}
