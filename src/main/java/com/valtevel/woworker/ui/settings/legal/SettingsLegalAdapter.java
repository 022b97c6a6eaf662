/*
 * Expandable list adapter that shows one group per legal history and one child row per further
 * response. Groups read the history list and children read the parallel rows list, both by
 * position, so rows needs an entry for every history. Both view types reuse recycled views through
 * holders stored as view tags. Each fills in date, status text and colour from its response and
 * attaches the same click listener, which reads the item back from the tags set here.
 */
package com.valtevel.woworker.ui.settings.legal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.LegalHistory;
import com.valtevel.woworker.beans.LegalResponse;

import api.parser.DateUtils;
import api.parser.StringUtils;

import items.LegalItem;

import strings.StringDecoder;

import databinding.LegalChildBinding;
import databinding.LegalGroupBinding;

import java.util.ArrayList;

public class SettingsLegalAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private ArrayList<LegalHistory> histories;
    private ArrayList<ArrayList<LegalItem>> rows;
    private final View.OnClickListener listener;

    public SettingsLegalAdapter(Context context, ArrayList<LegalHistory> histories, ArrayList<ArrayList<LegalItem>> rows, View.OnClickListener listener) {
        this.context = context;
        this.histories = histories;
        this.rows = rows;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return histories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return rows.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return histories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return rows.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so an id does not follow its
        // item when the lists change.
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
        GroupViewHolder holder;
        LegalHistory item = (LegalHistory) getGroup(groupPosition);
        if (convertView == null) {
            LegalGroupBinding binding = LegalGroupBinding.inflate(
                    (LayoutInflater) context.getSystemService(LayoutInflater.class),
                    parent,
                    false
            );

            convertView = binding.getRoot();

            holder = new GroupViewHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The header needs a first version with at least one response; get(0) throws for a history
        // with no versions or an empty first version.
        holder.titleText.setText(item.getVersions().get(0).getTitle());

        LegalResponse firstResponse = item.getVersions().get(0).getResponses().get(0);
        holder.dateText.setText(DateUtils.formatDate(firstResponse.getDate(), StringDecoder.decode(-240386483621309L)));
        // Only an accepted value of exactly 1 counts as accepted; any other value, such as 0, gets
        // the other text and colour.
        if (firstResponse.getAccepted() == 1) {
            holder.statusText.setText(StringUtils.translate(StringDecoder.decode(-240472382967229L)));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.info_survey));
        } else {
            holder.statusText.setText(StringUtils.translate(StringDecoder.decode(-240511037672893L)));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.survey_finished));
        }
        // The status icon is tinted gray whatever the acceptance state.
        holder.statusIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);

        if (isExpanded) {
            holder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.profile_header_collapse));
        } else {
            holder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.profile_header_expand));
        }

        // A history with only one response has no children after buildAdapterData removes it, so
        // its expand arrow is hidden.
        if (getChildrenCount(groupPosition) == 0) {
            holder.arrowIcon.setVisibility(View.GONE);
        } else {
            holder.arrowIcon.setVisibility(View.VISIBLE);
        }

        // Set again on each bind because holders and their views are reused across positions.
        holder.header.setOnClickListener(this.listener);

        // A fresh item on each bind keeps a recycled header from holding the previous group's
        // item; it pairs the same version and response that buildAdapterData removed from the
        // child rows.
        holder.header.setTag(new LegalItem(item.getVersions().get(0), firstResponse));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        LegalItem item = (LegalItem) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LegalChildBinding binding = LegalChildBinding.inflate(
                    (LayoutInflater) context.getSystemService(LayoutInflater.class),
                    parent,
                    false
            );

            convertView = binding.getRoot();

            holder = new ChildViewHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Children show only date and status; the version title appears only in the group header.
        LegalResponse response = item.getResponse();
        holder.dateText.setText(DateUtils.formatDate(response.getDate(), StringDecoder.decode(-240133080550845L)));
        if (response.getAccepted() == 1) {
            holder.statusText.setText(StringUtils.translate(StringDecoder.decode(-240218979896765L)));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.info_survey));
        } else {
            holder.statusText.setText(StringUtils.translate(StringDecoder.decode(-240257634602429L)));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.survey_finished));
        }
        holder.statusIcon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);

        // The listener is set on the row container on each bind, since recycled views move between
        // positions.
        holder.container.setOnClickListener(this.listener);

        // Stores the item on the holder so the click handler can read it when the clicked view's
        // tag is this holder.
        holder.setItem(item);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //region HOLDERS
    public static class GroupViewHolder {

        private final View root;
        RelativeLayout header;
        TextView titleText;
        TextView dateText;
        TextView statusText;
        ImageView statusIcon;
        ImageView arrowIcon;

        /**
         * The header reuses the child row layout embedded in the group layout, so its date,
         * status, icon and clickable container come from that inner binding.
         */
        public GroupViewHolder(LegalGroupBinding binding) {
            this.root = binding.getRoot();
            this.titleText = binding.titleText;
            this.arrowIcon = binding.arrowIcon;
            LegalChildBinding childBinding = binding.child;
            this.header = childBinding.container;
            this.dateText = childBinding.dateText;
            this.statusText = childBinding.statusText;
            this.statusIcon = childBinding.statusIcon;
        }
    }

    public static class ChildViewHolder {

        private final View root;
        RelativeLayout container;
        TextView dateText;
        TextView statusText;
        ImageView statusIcon;

        /**
         * Set by getChildView on every bind, so after recycling it refers to the row currently
         * shown.
         */
        private Object item;

        public ChildViewHolder(LegalChildBinding binding) {
            this.root = binding.getRoot();
            this.container = binding.container;
            this.dateText = binding.dateText;
            this.statusText = binding.statusText;
            this.statusIcon = binding.statusIcon;
        }

        public Object getItem() {
            return item;
        }

        public void setItem(Object item) {
            this.item = item;
        }
    }
    //endregion
}
