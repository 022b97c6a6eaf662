/*
 * Builds its whole content in the constructor: a header with a title and a hidden close button,
 * then a scrolling column that setItems fills with one text row per item. show wraps the view in a
 * new Dialog each time, applies the cancelable flag to both back-press and outside-touch
 * cancelling, and keeps that dialog so dismiss can close it. A row tap goes to onItemClicked,
 * which closes the dialog when there is no listener or the listener returns true; the close button
 * closes it without telling the listener. setCancelable only takes effect on the next show, while
 * the other setters change the views directly.
 */
package com.valtevel.woworker.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import api.parser.DeviceInfo;

/**
 * A list of options shown in a dialog over an activity: a title row, with an optional close
 * button, above one row per {@link PopupItem}. Tapping a row tells the listener; the dialog closes
 * when the listener returns true.
 */
public class PopupView extends LinearLayout {

    /** Told when the user taps an option. */
    public interface PopupListener {
        /** Returns true to close the popup. */
        boolean onItemSelected(PopupItem item);
    }

    private final Activity activity;
    private final TextView titleView;
    private final ImageView closeButton;
    private final LinearLayout itemsLayout;
    /**
     * Holds the list passed to setItems and is never null; rows are built from it once, so later
     * edits to the list are not shown until setItems runs again.
     */
    private ArrayList<PopupItem> items = new ArrayList<>();
    private PopupListener listener;
    /**
     * Read only in show; by default back presses and outside taps close the dialog.
     */
    private boolean cancelable = true;
    private Dialog dialog;

    public PopupView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = DeviceInfo.dpToPx(16);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(padding, padding, padding, padding);
        titleView = new TextView(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Zero width with weight 1 lets the title take all the space left beside the close button.
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        closeButton = new ImageView(activity);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setOnClickListener(v -> dismiss());
        closeButton.setVisibility(View.GONE);
        header.addView(closeButton, new LayoutParams(DeviceInfo.dpToPx(32), DeviceInfo.dpToPx(32)));
        addView(header);

        ScrollView scrollView = new ScrollView(activity);
        itemsLayout = new LinearLayout(activity);
        itemsLayout.setOrientation(VERTICAL);
        scrollView.addView(itemsLayout);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setShowCloseButton(boolean show) {
        closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setItems(ArrayList<PopupItem> items) {
        // A null list is treated as empty, which leaves a popup with only its header.
        this.items = items == null ? new ArrayList<>() : items;
        // Old rows are removed first so repeated calls replace the rows rather than append to
        // them.
        itemsLayout.removeAllViews();
        int padding = DeviceInfo.dpToPx(16);
        for (final PopupItem item : this.items) {
            TextView row = new TextView(activity);
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> onItemClicked(item));
            itemsLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    /** Shows the popup; does nothing while the activity is finishing. */
    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        // A view can have only one parent, so a second show detaches it from the previous dialog
        // before setContentView adds it again, which would otherwise throw.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setContentView(this);
        dialog.show();
    }

    private void onItemClicked(PopupItem item) {
        // With no listener any tap closes the popup; with one, the listener's answer decides.
        boolean close = listener == null || listener.onItemSelected(item);
        if (close) {
            dismiss();
        }
    }

    private void dismiss() {
        // Does nothing before show or once the dialog has already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
