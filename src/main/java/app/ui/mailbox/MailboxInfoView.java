/*
 * Shows numbered summary items as rows of equal width and, for the item with id 1, an info box
 * about the category's mailbox. buildList clears and refills the rows and hides the last row's
 * separator. Tapping item 1 toggles its selection, tints its box and shows the info box, which
 * bindMailboxInfo fills with the anonymity type and any target and procedure text in the primary
 * colour. update swaps the category and items and then rebuilds.
 */
package app.ui.mailbox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.DeviceInfo;
import api.parser.HtmlTagHandler;
import api.parser.StringUtils;

import app.summary.NumberedItem;
import app.summary.SummaryRow;
import app.util.screen.DisplayUtils;

import databinding.MailboxInfoBinding;

import strings.StringDecoder;

import java.util.ArrayList;

public class MailboxInfoView extends RelativeLayout {

    private final Context context;

    private MailboxInfoBinding binding;
    private Category category;
    /**
     * Screen width less 24 dp, computed once in initView; update keeps using this value.
     */
    private int contentWidth;
    /**
     * Selection state is written back into these items by the click listener and selectItem.
     */
    private ArrayList<NumberedItem> items;

    public MailboxInfoView(Context context, Category category, ArrayList<NumberedItem> items) {
        super(context);
        this.context = context;
        this.category = category;
        this.items = items;
        this.initView();
    }

    private void addRow(final NumberedItem numberedItem, View.OnClickListener clickListener) {
        SummaryRow view = new SummaryRow(this.context, numberedItem, clickListener);
        addRowView(view);
    }

    /**
     * Example: a screen 1080 px wide, with 24 dp equal to 72 px, gives 1008 px; with four items
     * each row gets 252 px. Only buildList's loop calls this, so items is never empty here.
     */
    private void addRowView(LinearLayout linearLayout) {
        // Rows share the available width equally
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(contentWidth / items.size(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        this.binding.itemsLayout.addView(linearLayout);
    }

    /**
     * The HTML is cleaned and normalized before parsing with the custom tag handler, and the
     * resulting spanned text is then trimmed.
     */
    private void setHtmlText(TextView textView, String html) {
        html = AppUtils.cleanText(html);
        html = AppUtils.normalizeHtml(html);
        textView.setText(AppUtils.trimSpanned(Html.fromHtml(html, null, new HtmlTagHandler())));
    }

    /**
     * Anonymity types 0, 1 and 2 each set an icon and a translated text, with 1 and 2 sharing the
     * anonymous icon; any other value keeps the current ones. Each optional section is hidden
     * again when its text is empty, because this runs again after a rebuild.
     */
    private void bindMailboxInfo() {
        this.binding.anonymityIcon.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        this.binding.anonymityTitle.setTextColor(AppUtils.primaryColor);
        switch (this.category.getAnonymityType()) {
            case 0:
                this.binding.anonymityIcon.setImageDrawable(this.context.getResources().
                        getDrawable(R.drawable.mailbox_info_nominal));
                this.binding.anonymityText.setText(StringUtils.translate(StringDecoder.decode(-223795024956861L)));
                break;
            case 1:
                this.binding.anonymityIcon.setImageDrawable(this.context.getResources().
                        getDrawable(R.drawable.mailbox_info_anonymous));
                this.binding.anonymityText.setText(StringUtils.translate(StringDecoder.decode(-223880924302781L)));
                break;
            case 2:
                this.binding.anonymityIcon.setImageDrawable(this.context.getResources().
                        getDrawable(R.drawable.mailbox_info_anonymous));
                this.binding.anonymityText.setText(StringUtils.translate(StringDecoder.decode(-223962528681405L)));
                break;
        }
        if (!TextUtils.isEmpty(category.getMailboxTarget())) {
            this.binding.targetLayout.setVisibility(VISIBLE);
            this.binding.targetText.setVisibility(VISIBLE);
            this.binding.targetIcon.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            this.binding.targetTitle.setTextColor(AppUtils.primaryColor);
            setHtmlText(this.binding.targetText, category.getMailboxTarget());
        } else {
            this.binding.targetLayout.setVisibility(GONE);
            this.binding.targetText.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(category.getMailboxProcedure())) {
            this.binding.procedureLayout.setVisibility(VISIBLE);
            this.binding.procedureText.setVisibility(VISIBLE);
            this.binding.procedureIcon.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            this.binding.procedureTitle.setTextColor(AppUtils.primaryColor);
            setHtmlText(this.binding.procedureText, this.category.getMailboxProcedure());
        } else {
            this.binding.procedureLayout.setVisibility(GONE);
            this.binding.procedureText.setVisibility(GONE);
        }
    }

    /**
     * The binding is inflated and attached before the width is computed and the list built,
     * because buildList needs both.
     */
    private void initView() {
        this.binding = MailboxInfoBinding.inflate((LayoutInflater) getContext().
                getSystemService(LayoutInflater.class), this, true);
        this.contentWidth = DisplayUtils.getScreenWidth(context) - DeviceInfo.dpToPx(24);
        buildList();
    }

    /**
     * Only the last row's line_box is hidden, so separators stay between rows. The size check
     * avoids casting a missing child when there are no rows.
     */
    private void hideLastSeparator() {
        if (items.size() > 0) {
            LinearLayout lastLinearLayout = (LinearLayout) this.binding.itemsLayout.getChildAt(this.binding.itemsLayout.getChildCount() - 1);
            FrameLayout line = lastLinearLayout.findViewById(R.id.line_box);
            line.setVisibility(GONE);
        }
    }

    public void buildList() {
        // Each build starts with no rows and the info box hidden.
        this.binding.itemsLayout.removeAllViews();
        this.binding.infoBox.setVisibility(GONE);
        for (final NumberedItem item : items) {
            // Only the item with id 1 gets a click listener; other rows get none.
            if (item.getId() == 1) {
                addRow(item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle reads the item's own selected flag, so taps and selectItem
                        // share one state.
                        SummaryRow row = (SummaryRow) findRow(item.getId());
                        if (item.isSelected()) {
                            item.setSelected(false);
                            row.setBoxBackground(0, 4, 4, 0, Color.WHITE);
                            binding.infoBox.setVisibility(GONE);
                        } else {
                            item.setSelected(true);
                            // Alpha 25 of 255 gives a faint tint of the primary colour.
                            row.setBoxBackground(0, 4, 4, 0, ColorUtils.setAlphaComponent(AppUtils.primaryColor, 25));
                            binding.infoBox.setVisibility(VISIBLE);
                            // mutate() gives this view its own drawable state, so setting the
                            // stroke does not change other views that share the background
                            // resource.
                            GradientDrawable drawable = (GradientDrawable) binding.infoBox.getBackground().mutate();
                            drawable.setStroke(4, AppUtils.primaryColor);
                            bindMailboxInfo();
                        }
                    }
                });
            } else {
                addRow(item, null);
            }
        }
        hideLastSeparator();
    }

    /**
     * Does what the select branch of the row click does, without toggling; a row with the item's
     * id must already be in the layout.
     */
    public void selectItem(final NumberedItem item) {
        SummaryRow row = (SummaryRow) findRow(item.getId());
        item.setSelected(true);
        row.setBoxBackground(0, 4, 4, 0, ColorUtils.setAlphaComponent(AppUtils.primaryColor, 25));
        binding.infoBox.setVisibility(VISIBLE);
        GradientDrawable drawable = (GradientDrawable) binding.infoBox.getBackground().mutate();
        drawable.setStroke(4, AppUtils.primaryColor);
        bindMailboxInfo();
    }

    /**
     * Replaces both inputs and rebuilds; contentWidth keeps its value from construction.
     */
    public void update(Category category, ArrayList<NumberedItem> items) {
        this.category = category;
        this.items = items;
        buildList();
    }

    /**
     * Searches by view id within the items layout only.
     */
    private LinearLayout findRow(int id) {
        return (LinearLayout) this.binding.itemsLayout.findViewById(id);
    }

}
