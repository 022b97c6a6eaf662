/*
 * Base for expandable list adapters that build rows through ItemHolder objects. Subclasses return
 * holders for groups and children, and the getGroupView and getChildView overrides hand each
 * holder's view back to the list. The abstract selectability methods and the public holderFactory
 * field are left for subclasses and callers to use.
 */
package app.expandable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import listitems.ItemHolder;

public abstract class ExpandableAdapter extends BaseExpandableListAdapter {

    public com.valtevel.android.swipe.allen.expandablelistview.HolderFactory holderFactory;

    public abstract boolean isGroupSelectable(int groupPosition);

    public abstract boolean isChildSelectable2(int groupPosition, int childPosition);

    public abstract ItemHolder getChildHolder(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    public abstract ItemHolder getGroupHolder(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The holder must be non-null with its view set; the returned view is what the list
        // displays and may later pass back as convertView.
        return getChildHolder(groupPosition, childPosition, isLastChild, convertView, parent).view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        return getGroupHolder(groupPosition, isExpanded, convertView, parent).view;
    }


}
