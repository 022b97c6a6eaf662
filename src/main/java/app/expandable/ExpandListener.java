/*
 * Extends the swipe-menu creator contract with callbacks fired when a group is expanded or
 * collapsed, each given that group's SwipeMenu.
 */
package app.expandable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.valtevel.android.swipe.allen.expandablelistview.SwipeMenuExpandableCreator;

public interface ExpandListener extends SwipeMenuExpandableCreator {
    void onGroupExpanded(SwipeMenu expandedElement);
    void onGroupCollapsed(SwipeMenu expandedElement);
}
