/*
 * Feeds an expandable list with one group per award and a single child per group that shows that
 * same award's dates. Rows are built in code: group rows hold picture, title and value, child rows
 * the date range, and a tap on a child row passes its award to the listener.
 */
package assignadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtevel.woworker.beans.Award;

import java.util.ArrayList;

import api.parser.DateUtils;
import api.parser.DeviceInfo;

/**
 * The awards a user can assign, for an expandable list: each award is a group (its picture,
 * title and value) with one child row (its dates). Tapping the child picks the award.
 */
public class AssignAdapter extends BaseExpandableListAdapter {

    /** Told which award was picked. */
    public interface OnAwardSelected {
        void onAwardSelected(Award award);
    }

    private final Context context;
    private final ArrayList<Award> awards;
    private final OnAwardSelected listener;

    /**
     * A null list becomes an empty one, so the list shows no groups.
     */
    public AssignAdapter(Context context, ArrayList<Award> awards, OnAwardSelected listener) {
        this.context = context;
        this.awards = awards == null ? new ArrayList<>() : awards;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return awards.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each award has exactly one child, its date row.
        return 1;
    }

    @Override
    public Award getGroup(int groupPosition) {
        return awards.get(groupPosition);
    }

    @Override
    public Award getChild(int groupPosition, int childPosition) {
        // The child is the group's own award, whatever childPosition is.
        return awards.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Award award = getGroup(groupPosition);
        // A new row is built on each call; convertView is not reused.
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DeviceInfo.dpToPx(12);
        row.setPadding(DeviceInfo.dpToPx(40), padding, padding, padding);
        int size = DeviceInfo.dpToPx(40);
        ImageView image = new ImageView(context);
        row.addView(image, new LinearLayout.LayoutParams(size, size));
        // Glide only loads a non-empty image address; otherwise the 40 dp image stays blank.
        if (!TextUtils.isEmpty(award.getImage())) {
            Glide.with(context.getApplicationContext()).load(award.getImage()).into(image);
        }
        TextView title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(padding, 0, padding, 0);
        title.setText(award.getTitle());
        // Zero width with weight 1 lets the title take the free space, pushing the value to the
        // right edge.
        row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView value = new TextView(context);
        value.setText(String.valueOf(award.getValue()));
        row.addView(value);
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Award award = getChild(groupPosition, childPosition);
        TextView dates = new TextView(context);
        int padding = DeviceInfo.dpToPx(12);
        // 92 dp lines the dates up under the title: 40 dp left padding, 40 dp image and 12 dp
        // title padding.
        dates.setPadding(DeviceInfo.dpToPx(92), padding, padding, padding);
        String text = DateUtils.formatDate(award.getDate());
        // Without an expiration date only the start date shows; with one the text reads start -
        // end.
        if (!TextUtils.isEmpty(award.getExpirationDate())) {
            text = text + " - " + DateUtils.formatDate(award.getExpirationDate());
        }
        dates.setText(text);
        dates.setOnClickListener(v -> {
            // With no listener a tap does nothing.
            if (listener != null) {
                listener.onAwardSelected(award);
            }
        });
        return dates;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
