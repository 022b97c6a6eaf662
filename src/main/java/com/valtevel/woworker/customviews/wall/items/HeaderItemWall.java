/*
 * Builds a one-row header: a 32dp icon, a title that takes the remaining width, and a round 28dp
 * badge showing a letter in white on a chosen colour. setHeader copies an immutable HeaderItem
 * into these views. The icon is loaded with Glide, or cleared when the item has none. The badge
 * colour is changed in place on one drawable the view owns.
 */
package com.valtevel.woworker.customviews.wall.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import api.parser.DeviceInfo;

/**
 * The header of an expense or settlement cell: an icon, a title and a coloured round badge with a
 * status letter.
 */
public class HeaderItemWall extends LinearLayout {

    /** What the header shows. */
    public static class HeaderItem {
        /**
         * Set only by the constructor, so a HeaderItem never changes once built.
         */
        private final String icon;
        private final CharSequence title;
        private final String letter;
        private final int color;

        /**
         * @param icon   the icon's URL or path on the server
         * @param title  the title text
         * @param letter the status letter in the badge
         * @param color  the badge colour (ARGB)
         */
        public HeaderItem(String icon, CharSequence title, String letter, int color) {
            this.icon = icon;
            this.title = title;
            this.letter = letter;
            this.color = color;
        }

        public String getIcon() {
            return icon;
        }

        public CharSequence getTitle() {
            return title;
        }

        public String getLetter() {
            return letter;
        }

        public int getColor() {
            return color;
        }
    }

    private ImageView iconView;
    private TextView titleView;
    private TextView badgeView;
    /**
     * The badge's only background; setHeader recolours it rather than making a new drawable for
     * each header.
     */
    private final GradientDrawable badgeBackground = new GradientDrawable();

    public HeaderItemWall(Context context) {
        super(context);
        init();
    }

    public HeaderItemWall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int iconSize = DeviceInfo.dpToPx(32);
        iconView = new ImageView(getContext());
        addView(iconView, new LayoutParams(iconSize, iconSize));

        titleView = new TextView(getContext());
        // A zero width with weight 1 gives the title whatever space the icon and badge leave, so a
        // long title is squeezed there and does not push the badge off the row.
        LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        titleParams.leftMargin = DeviceInfo.dpToPx(8);
        titleParams.rightMargin = DeviceInfo.dpToPx(8);
        addView(titleView, titleParams);

        // An oval drawn on the square badge view comes out as a circle.
        badgeBackground.setShape(GradientDrawable.OVAL);
        badgeView = new TextView(getContext());
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBackground(badgeBackground);
        int badgeSize = DeviceInfo.dpToPx(28);
        addView(badgeView, new LayoutParams(badgeSize, badgeSize));
    }

    /** Shows the header. */
    public void setHeader(HeaderItem item) {
        titleView.setText(item.getTitle());
        badgeView.setText(item.getLetter());
        // Takes the ARGB int as given, so an alpha of 0 leaves the badge background invisible
        // while the white letter still shows.
        badgeBackground.setColor(item.getColor());
        // A null or empty icon clears the earlier request first, so a load still running for a
        // previous header cannot fill the image later; the drawable is then removed as well.
        if (TextUtils.isEmpty(item.getIcon())) {
            Glide.with(getContext().getApplicationContext()).clear(iconView);
            iconView.setImageDrawable(null);
        } else {
            // A new load into the same view replaces any request still running there.
            Glide.with(getContext().getApplicationContext())
                    .load(item.getIcon())
                    .into(iconView);
        }
    }
}
