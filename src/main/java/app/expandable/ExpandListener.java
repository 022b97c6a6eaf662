package app.expandable;

import com.baoyz.swipemenulistview.SwipeMenu;

/**
 * Both callbacks receive the item whose group changed state, including on collapse.
 */
public interface ExpandListener {
    void onGroupExpanded(SwipeMenu expandedElement);
    void onGroupCollapsed(SwipeMenu expandedElement);
}
