package categories;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.ProductCatalogCategory;

import java.util.ArrayList;

/**
 * Header that shows the selected option and, when tapped, the list of all options to choose
 * from. A choice closes the list and goes to the listener.
 */
public class CoinHeaderView extends LinearLayout {

    private final ArrayList<Object> options = new ArrayList<>();
    private final CategorySelectListener listener;
    private final TextView selectedText;
    private final LinearLayout optionList;

    public CoinHeaderView(Context context, ArrayList<Object> options, CategorySelectListener listener, int color) {
        super(context);
        this.listener = listener;
        this.options.addAll(options);
        setOrientation(VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        selectedText = new TextView(context);
        selectedText.setTextColor(color);
        selectedText.setPadding(padding, padding, padding, padding);
        optionList = new LinearLayout(context);
        optionList.setOrientation(VERTICAL);
        optionList.setVisibility(GONE);
        selectedText.setOnClickListener(v -> setListVisible(optionList.getVisibility() != VISIBLE));
        for (Object option : this.options) {
            TextView row = new TextView(context);
            row.setText(labelOf(option));
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setOnClickListener(v -> select(option));
            optionList.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(selectedText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(optionList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!this.options.isEmpty()) {
            selectedText.setText(labelOf(this.options.get(0)));
        }
    }

    /** Selects the option the screen starts with and tells the listener. */
    public void setInitialOption(Object option) {
        select(option);
    }

    /**
     * Back closes the option list when it is open. Returns false when the press was used for
     * that, true when the screen may handle it.
     */
    public boolean handleBackPressed() {
        if (optionList.getVisibility() == VISIBLE) {
            setListVisible(false);
            return false;
        }
        return true;
    }

    private void select(Object option) {
        selectedText.setText(labelOf(option));
        setListVisible(false);
        listener.onCategorySelected(option);
    }

    private void setListVisible(boolean visible) {
        optionList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static String labelOf(Object option) {
        if (option instanceof CompanyArea) {
            return ((CompanyArea) option).getName();
        }
        if (option instanceof ProductCatalogCategory) {
            return ((ProductCatalogCategory) option).getName();
        }
        return String.valueOf(option);
    }
}
