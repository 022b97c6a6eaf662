// Stand-in for FABRevealMenu (not served by any registry here): a FrameLayout, hidden until its
// anchor (bindAnchorView) is clicked; then it shows the items as a plain vertical list of
// TextViews (no reveal animation, no icons). Clicking an item hides the menu and calls the
// listener with (that TextView, item.getId()). An item with a negative id is shown as a header
// and is not clickable (the app gives its header item id -1). Clicking the anchor again, or the
// menu outside an item, hides it. Written from the app's callers.
package com.hlab.fabrevealmenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hlab.fabrevealmenu.enums.Direction;
import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;
import com.hlab.fabrevealmenu.model.FABMenuItem;

import java.util.ArrayList;
import java.util.List;

public class FABRevealMenu extends FrameLayout {
    private final LinearLayout itemList;
    private final List<FABMenuItem> items = new ArrayList<>();
    private OnFABMenuSelectedListener listener;
    private View anchorView;
    private Direction direction = Direction.UP;
    private boolean titleVisible = true;
    private boolean showOverlay = false;
    private int overlayColorRes;
    private int menuColorRes;

    public FABRevealMenu(Context context) {
        this(context, null);
    }

    public FABRevealMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FABRevealMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemList = new LinearLayout(context);
        itemList.setOrientation(LinearLayout.VERTICAL);
        addView(itemList, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setOnClickListener(v -> closeMenu());
        setVisibility(View.GONE);
    }

    /** Replaces the items; the list is copied, in order. */
    public void setMenuItems(ArrayList<? extends FABMenuItem> menuItems) {
        items.clear();
        if (menuItems != null) {
            items.addAll(menuItems);
        }
        rebuild();
    }

    /** A click on the anchor opens the menu (or closes it when open). */
    public void bindAnchorView(View anchor) {
        if (anchorView != null) {
            anchorView.setOnClickListener(null);
        }
        anchorView = anchor;
        if (anchor != null) {
            anchor.setOnClickListener(v -> {
                if (isShowing()) {
                    closeMenu();
                } else {
                    showMenu();
                }
            });
        }
    }

    public void setOnFABMenuSelectedListener(OnFABMenuSelectedListener listener) {
        this.listener = listener;
    }

    public void setMenuDirection(Direction direction) {
        this.direction = direction == null ? Direction.UP : direction;
    }

    /** With false the item texts are left empty (the real menu would show icons only). */
    public void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
        rebuild();
    }

    /** With true the whole menu area is painted with the overlay colour while open. */
    public void setShowOverlay(boolean show) {
        this.showOverlay = show;
        applyColours();
    }

    /** A colour resource id. */
    public void setOverlayBackground(int colorRes) {
        this.overlayColorRes = colorRes;
        applyColours();
    }

    /** A colour resource id. */
    public void setMenuBackground(int colorRes) {
        this.menuColorRes = colorRes;
        applyColours();
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void showMenu() {
        setVisibility(View.VISIBLE);
        bringToFront();
    }

    public void closeMenu() {
        setVisibility(View.GONE);
    }

    private void rebuild() {
        itemList.removeAllViews();
        for (final FABMenuItem item : items) {
            TextView row = new TextView(getContext());
            row.setText(titleVisible ? item.getTitle() : "");
            int pad = Math.round(12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setTag(item);
            if (item.getId() >= 0) {
                row.setOnClickListener(v -> {
                    closeMenu();
                    if (listener != null) {
                        listener.onMenuItemSelected(v, item.getId());
                    }
                });
            }
            itemList.addView(row);
        }
        applyColours();
    }

    private void applyColours() {
        if (showOverlay && overlayColorRes != 0) {
            setBackgroundColor(colour(overlayColorRes));
        } else {
            setBackground(null);
        }
        if (menuColorRes != 0) {
            int menuColour = colour(menuColorRes);
            itemList.setBackgroundColor(menuColour);
            // Text in a contrasting shade so the titles stay readable on the menu colour.
            int textColour = brightness(menuColour) < 128 ? 0xFFFFFFFF : 0xFF000000;
            for (int i = 0; i < itemList.getChildCount(); i++) {
                ((TextView) itemList.getChildAt(i)).setTextColor(textColour);
            }
        }
    }

    private int colour(int colorRes) {
        try {
            return ContextCompat.getColor(getContext(), colorRes);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int brightness(int argb) {
        return (((argb >> 16) & 0xFF) * 299 + ((argb >> 8) & 0xFF) * 587 + (argb & 0xFF) * 114) / 1000;
    }
}
