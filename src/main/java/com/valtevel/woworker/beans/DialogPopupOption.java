package com.valtevel.woworker.beans;

import android.view.View;

/** One row of an options popup: icon, text, text colour and click action. */
public class DialogPopupOption {

    /** Drawable resource of the icon, -1 for none. */
    private final int iconRes;
    private final String text;
    private final int color;
    private final View.OnClickListener listener;

    public DialogPopupOption(int iconRes, String text, int color, View.OnClickListener listener) {
        this.iconRes = iconRes;
        this.text = text;
        this.color = color;
        this.listener = listener;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
