// Stand-in for the maker's copy of a swipe-menu expandable list (com.valtevel.android.swipe.allen,
// source not in the project, not served by any registry): fills the swipe menu of a row of
// SwipeMenuExpandableListView. The method names are the ones the app's creators implement
// (app.expandable.ExpandListener's anonymous classes): onGroupExpanded fills the menu of each
// child row, onGroupCollapsed the menu of each group row. Written from the app's callers.
package com.valtevel.android.swipe.allen.expandablelistview;

import com.baoyz.swipemenulistview.SwipeMenu;

public interface SwipeMenuExpandableCreator {
    /** Fills the menu of a child row; menu.getViewType() is the adapter's child type. */
    void onGroupExpanded(SwipeMenu menu);

    /** Fills the menu of a group row; menu.getViewType() is the adapter's group type. */
    void onGroupCollapsed(SwipeMenu menu);
}
