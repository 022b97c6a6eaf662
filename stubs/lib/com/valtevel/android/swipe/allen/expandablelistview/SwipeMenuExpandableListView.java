// Stand-in for the maker's copy of a swipe-menu expandable list (com.valtevel.android.swipe.allen,
// source not in the project, not served by any registry): an ExpandableListView whose rows carry
// the menu that the creator fills. There is no swipe gesture: a row whose menu has items shows
// them at its end as plain TextViews, always; a click on one calls the menu-item listener with
// (groupPosition, childPosition, menu, index) (childPosition -1 for a group row). Rows whose menu
// stays empty are the adapter's views, unchanged. Written from the app's callers.
package com.valtevel.android.swipe.allen.expandablelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuItem;

public class SwipeMenuExpandableListView extends ExpandableListView {

    public interface OnMenuItemClickListener {
        /** Returns whether the click is handled (the stand-in does nothing with it). */
        boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index);
    }

    private SwipeMenuExpandableCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private ExpandableListAdapter contentAdapter;

    public SwipeMenuExpandableListView(Context context) {
        super(context);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuExpandableCreator creator) {
        this.menuCreator = creator;
        refreshRows();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /** The adapter is wrapped so that each row can carry its menu; see getContentAdapter(). */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        this.contentAdapter = adapter;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private void refreshRows() {
        ExpandableListAdapter wrapper = getExpandableListAdapter();
        if (wrapper instanceof MenuAdapter) {
            ((MenuAdapter) wrapper).notifyDataSetChanged();
        }
    }

    private View withMenu(View content, View convertView, ViewGroup parent, SwipeMenu menu,
                          int groupPosition, int childPosition) {
        if (menu.getMenuItems().isEmpty()) {
            if (content.getParent() instanceof RowLayout) {
                ((RowLayout) content.getParent()).removeView(content);
            }
            return content;
        }
        LinearLayout row = convertView instanceof RowLayout ? (LinearLayout) convertView
                : new RowLayout(getContext());
        row.removeAllViews();
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        row.addView(content, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            final int index = i;
            SwipeMenuItem item = menu.getMenuItem(i);
            TextView button = new TextView(getContext());
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setGravity(Gravity.CENTER);
            if (item.getBackground() != null) {
                button.setBackground(item.getBackground());
            }
            button.setOnClickListener(v -> {
                if (menuItemClickListener != null) {
                    menuItemClickListener.onMenuItemClick(groupPosition, childPosition, menu, index);
                }
            });
            int width = item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
            row.addView(button, new LinearLayout.LayoutParams(width,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return row;
    }

    /** The row that holds a content view and its menu; its first child is the content view. */
    private static final class RowLayout extends LinearLayout {
        RowLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        View content() {
            return getChildCount() > 0 ? getChildAt(0) : null;
        }
    }

    private static View unwrap(View convertView) {
        return convertView instanceof RowLayout ? ((RowLayout) convertView).content() : convertView;
    }

    /** Passes everything to the app's adapter and adds the menus to the rows it returns. */
    private final class MenuAdapter extends BaseExpandableListAdapter {
        private final ExpandableListAdapter content;

        MenuAdapter(ExpandableListAdapter content) {
            this.content = content;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            content.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            content.unregisterDataSetObserver(observer);
        }

        @Override
        public int getGroupCount() {
            return content.getGroupCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return content.getChildrenCount(groupPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return content.getGroup(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return content.getChild(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return content.getGroupId(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return content.getChildId(groupPosition, childPosition);
        }

        @Override
        public boolean hasStableIds() {
            return content.hasStableIds();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return content.isChildSelectable(groupPosition, childPosition);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return content.areAllItemsEnabled();
        }

        @Override
        public boolean isEmpty() {
            return content.isEmpty();
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            content.onGroupExpanded(groupPosition);
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            content.onGroupCollapsed(groupPosition);
        }

        @Override
        public int getGroupTypeCount() {
            return content instanceof BaseExpandableListAdapter
                    ? ((BaseExpandableListAdapter) content).getGroupTypeCount() : 1;
        }

        @Override
        public int getGroupType(int groupPosition) {
            return content instanceof BaseExpandableListAdapter
                    ? ((BaseExpandableListAdapter) content).getGroupType(groupPosition) : 0;
        }

        @Override
        public int getChildTypeCount() {
            return content instanceof BaseExpandableListAdapter
                    ? ((BaseExpandableListAdapter) content).getChildTypeCount() : 1;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return content instanceof BaseExpandableListAdapter
                    ? ((BaseExpandableListAdapter) content).getChildType(groupPosition, childPosition) : 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            View view = content.getGroupView(groupPosition, isExpanded, unwrap(convertView), parent);
            SwipeMenu menu = new SwipeMenu(getContext());
            menu.setViewType(getGroupType(groupPosition));
            if (menuCreator != null) {
                menuCreator.onGroupCollapsed(menu);
            }
            return withMenu(view, convertView, parent, menu, groupPosition, -1);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            View view = content.getChildView(groupPosition, childPosition, isLastChild,
                    unwrap(convertView), parent);
            SwipeMenu menu = new SwipeMenu(getContext());
            menu.setViewType(getChildType(groupPosition, childPosition));
            if (menuCreator != null) {
                menuCreator.onGroupExpanded(menu);
            }
            return withMenu(view, convertView, parent, menu, groupPosition, childPosition);
        }
    }
}
