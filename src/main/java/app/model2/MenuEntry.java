/*
 * Holds a menu item's label, description, sort order and click listener. All values are set in the
 * constructor, and no setters are provided.
 */
package app.model2;

import android.view.View;

public class MenuEntry {
    private final View.OnClickListener listener;
    private String label;
    private String description;
    private int order;

    public MenuEntry(String label, String description, int order, View.OnClickListener listener)
    {
        this.label = label;
        this.description = description;
        this.order = order;
        this.listener = listener;
    }

    public int getOrder() {
        return order;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }
}
