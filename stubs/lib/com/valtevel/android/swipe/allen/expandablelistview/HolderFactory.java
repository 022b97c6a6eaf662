// Stand-in for the maker's copy of a swipe-menu expandable list (com.valtevel.android.swipe.allen,
// source not in the project, not served by any registry): the type of app.expandable.ExpandableAdapter's
// holderFactory field, which the app declares and never calls. Written from the app's callers.
package com.valtevel.android.swipe.allen.expandablelistview;

public interface HolderFactory {
}
