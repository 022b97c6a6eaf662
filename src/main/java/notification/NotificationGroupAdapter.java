/*
 * Feeds an expandable list from a list of NotificationGroup objects, each holding
 * NotificationStack children. Group rows show the group id and count in bold; child rows show a
 * stack's label, an optional "+n" suffix and bold when its first notification is unread. Both
 * kinds of row are plain TextViews built or recycled by rowView, and setGroups replaces the whole
 * data set and redraws.
 */
package notification;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtevel.woworker.beans.Notification;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import app.expandable.ExpandableAdapter;
import listitems.ItemHolder;

/**
 * Adapter of the notification list: a row per group (its name and how many notifications it
 * holds) and, under it, a row per stack of notifications.
 */
public class NotificationGroupAdapter extends ExpandableAdapter {

    private final Context context;
    /**
     * Never null: setGroups turns null into an empty list, so the count and lookup methods need no
     * null check.
     */
    private ArrayList<NotificationGroup> groups = new ArrayList<>();

    public NotificationGroupAdapter(Context context) {
        this.context = context;
    }

    /** Shows these groups in place of the ones shown before; null shows none. */
    public void setGroups(ArrayList<NotificationGroup> groups) {
        this.groups = groups != null ? groups : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Positions must be in range; an out-of-range groupPosition throws from the list lookup.
        return groups.get(groupPosition).getStacks().size();
    }

    @Override
    public NotificationGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public NotificationStack getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getStacks().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, matching hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Stacks are always selectable while group rows never are.
        return isChildSelectable2(groupPosition, childPosition);
    }

    @Override
    public boolean isGroupSelectable(int groupPosition) {
        return false;
    }

    @Override
    public boolean isChildSelectable2(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public ItemHolder getGroupHolder(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        NotificationGroup group = getGroup(groupPosition);
        TextView row = rowView(convertView);
        row.setTypeface(null, Typeface.BOLD);
        // For example, a group whose id is sales and whose count is 3 reads "sales (3)".
        row.setText(group.getGroupId() + " (" + group.getCount() + ")");
        return new ItemHolder(row);
    }

    @Override
    public ItemHolder getChildHolder(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        NotificationStack stack = getChild(groupPosition, childPosition);
        Notification first = stack.getFirst();
        TextView row = rowView(convertView);
        // The label falls back from the area name to the notification id, and to an empty string
        // when the stack has no first notification.
        String name = first != null && !TextUtils.isEmpty(first.getAreaName()) ? first.getAreaName()
                : first != null ? first.getId() : "";
        // A positive value is added as a suffix: 2 turns "Sales" into "Sales +2", while 0 or less
        // shows the name alone.
        int more = stack.getLastIndex();
        row.setText(more > 0 ? name + " +" + more : name);
        // The typeface is set on every bind because a recycled row keeps the one from its previous
        // use.
        row.setTypeface(null, first != null && !first.isRead() ? Typeface.BOLD : Typeface.NORMAL);
        return new ItemHolder(row);
    }

    private TextView rowView(View convertView) {
        // A recycled view is reused only if it is a TextView, the only row type built here;
        // otherwise a new row gets 12 dp padding on every side.
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView row = new TextView(context);
        int padding = DeviceInfo.dpToPx(12);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }
}
