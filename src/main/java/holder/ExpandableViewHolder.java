package holder;

import android.view.View;

import listitems.ItemHolder;

/**
 * Row of an expandable list that also tells whether its view may be reused for another row.
 */
public class ExpandableViewHolder extends ItemHolder {

    public final boolean reusable;

    /**
     * @param view     the row's view.
     * @param reusable whether the list may hand this view back as a recycled row.
     */
    public ExpandableViewHolder(View view, boolean reusable) {
        super(view);
        this.reusable = reusable;
    }
}
