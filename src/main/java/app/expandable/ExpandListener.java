package app.expandable;

import listitems.ExpandableItem;

/**
 * Both callbacks receive the item whose group changed state, including on collapse.
 */
public interface ExpandListener {
    void onGroupExpanded(ExpandableItem expandedElement);
    void onGroupCollapsed(ExpandableItem expandedElement);
}
