package listitems;

import android.view.View;

/**
 * Row of an expandable list: the view the list shows for a group or a child.
 */
public class ItemHolder {

    public final View view;

    public ItemHolder(View view) {
        this.view = view;
    }
}
