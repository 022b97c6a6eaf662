/*
 * Builds and immediately shows a bottom-anchored dialog holding a grid of attach-menu cells, all
 * from inside the constructor, so creating an instance is what displays the dialog. Both
 * constructors copy their arguments into fields, read the screen width, then call buildLayout.
 * That method sizes the window, adds one AttachMenuView per entry in selectedIds followed by one
 * per extra option, and routes dismissal to the listener's onCancel. Every cell gets the same
 * width: the screen width divided by the column count.
 */
package com.valtevel.woworker.customviews.attach;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.valtevel.woworker.R;

import databinding.AttachDialogBinding;

import java.util.ArrayList;

import app.media.callbacks.PageActionListener;

import app.util.screen.DisplayUtils;

public class AttachDialogBuilder extends AlertDialog.Builder {

    /**
     * Item ids in display order. An id that AttachMenuView has no built-in entry for still adds a
     * cell, but that cell has no icon, title or click handler.
     */
    private final ArrayList<Integer> selectedIds;
    private final int columns;
    private final int rows;
    /**
     * extraX and extraY are handed to each AttachMenuView as its maxCount and maxVideoCount.
     */
    private final int extraX;
    private final int extraY;
    private final boolean multipleSelect;
    private final boolean showVideo;

    private final PageActionListener listener;

    /**
     * Screen width captured once at construction and used for both the window width and each
     * cell's width.
     */
    private final int dialogWidth;

    /**
     * Not final because only the second constructor assigns it; with the first constructor it
     * stays null and buildLayout adds no extra cells.
     */
    private ArrayList<AttachMenuView.Option> extraOptions;

    public AttachDialogBuilder(Context context,
                               ArrayList<Integer> selectedIds,
                               int columns, int rows, int extraX, int extraY,
                               boolean multipleSelect, boolean showVideo,
                               PageActionListener listener) {
        super(context);

        this.selectedIds = selectedIds;
        this.columns = columns;
        this.rows = rows;
        this.extraX = extraX;
        this.extraY = extraY;
        this.multipleSelect = multipleSelect;
        this.showVideo = showVideo;

        this.listener = listener;

        this.dialogWidth = DisplayUtils.getScreenWidth(context);

        // Must run last: buildLayout reads every field assigned above.
        this.buildLayout(context);
    }

    private void buildLayout(Context context) {
        AttachDialogBinding binding = AttachDialogBinding.inflate(
                LayoutInflater.from(context),
                null, false);

        setView(binding.getRoot());
        // The dialog is created and shown first; the window attributes below are then applied to
        // the live window.
        AlertDialog dialog = create();
        dialog.show();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        if (window != null) {
            // Copying the current attributes keeps everything except the gravity, width, dim and
            // animation fields overridden next.
            params.copyFrom(window.getAttributes());
            params.gravity = Gravity.BOTTOM;

            params.width = dialogWidth;

            params.dimAmount = .4f;
            params.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setAttributes(params);
        }

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        binding.grid.setColumnCount(columns);
        binding.grid.setRowCount(rows);

        for (int itemId : selectedIds) {
            AttachMenuView option =
                    new AttachMenuView(context, dialog, itemId, extraX, extraY, multipleSelect, showVideo, listener);
            // With a screen 1080 px wide and columns = 4, each cell is 270 px wide. columns must
            // be nonzero here because it is the divisor.
            ViewGroup.LayoutParams options = new ViewGroup.LayoutParams(dialogWidth / columns,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            option.setLayoutParams(options);
            binding.grid.addView(option);
        }

        // Extra options are appended after the id cells, in list order. Their cells report clicks
        // through onResultReceived rather than a built-in handler.
        if (extraOptions != null && !extraOptions.isEmpty()) {
            for (AttachMenuView.Option extraOption : extraOptions) {
                AttachMenuView option =
                        new AttachMenuView(context, dialog, extraOption, listener);
                ViewGroup.LayoutParams options = new ViewGroup.LayoutParams(
                        dialogWidth / columns, ViewGroup.LayoutParams.WRAP_CONTENT);
                option.setLayoutParams(options);
                binding.grid.addView(option);
            }
        }

        // Any dismissal of the dialog is reported to the listener as a cancel.
        dialog.setOnDismissListener(this::onDismiss);
    }

    private void onDismiss(DialogInterface dialogInterface) {
        listener.onCancel();
    }

    public AttachDialogBuilder(Context context, ArrayList<Integer> selectedIds, int columns, int rows, int extraX, int extraY,
                               boolean multipleSelect, boolean showVideo, PageActionListener listener,
                               ArrayList<AttachMenuView.Option> extraOptions) {
        super(context);

        this.selectedIds = selectedIds;
        this.columns = columns;
        this.rows = rows;
        this.extraX = extraX;
        this.extraY = extraY;
        this.multipleSelect = multipleSelect;
        this.showVideo = showVideo;

        this.listener = listener;
        // Assigned before buildLayout runs so that the extra cells are included.
        this.extraOptions = extraOptions;

        this.dialogWidth = DisplayUtils.getScreenWidth(context);

        this.buildLayout(context);
    }

}
