/*
 * Feeds an expandable list with evaluation headers as groups and their periods as children, found
 * through childrenMap keyed by the header object. Group and child rows are inflated through view
 * binding once and then reused through holders kept in the view tag. Each bind rewrites every text
 * field, so recycled rows do not keep another row's text. setData swaps both collections and
 * notifies the list, so the header list and the map must be replaced together, and every header in
 * groups needs an entry in the map.
 */
package app.evaluation;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.EvaluationHeader;
import com.valtevel.woworker.beans.Period;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.AppUtils;

import strings.StringDecoder;

import databinding.PeriodItemBinding;
import databinding.HeaderItemBinding;

import java.util.ArrayList;
import java.util.HashMap;

import api.parser.StringUtils;
import api.parser.DateUtils;
import api.parser.DeviceInfo;

public class EvaluationsAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    private ArrayList<EvaluationHeader> groups;
    /**
     * Lookup relies on EvaluationHeader's equals and hashCode. A header with no entry makes
     * getChild and getChildrenCount throw NullPointerException.
     */
    private HashMap<EvaluationHeader, ArrayList<Period>> childrenMap;

    public EvaluationsAdapter(Activity activity, ArrayList<EvaluationHeader> groups, HashMap<EvaluationHeader, ArrayList<Period>> childrenMap) {
        this.activity = activity;
        this.groups = groups;
        this.childrenMap = childrenMap;
    }

    /**
     * The adapter keeps the caller's own list and map rather than copies. Changing them later
     * without calling setData leaves the list out of date.
     */
    public void setData(ArrayList<EvaluationHeader> groups, HashMap<EvaluationHeader, ArrayList<Period>> childrenMap) {
        this.groups = groups;
        this.childrenMap = childrenMap;
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Period data = (Period) getChild(groupPosition, childPosition);
        View view = convertView;
        final ChildViewHolder holder;
        // A new row is inflated with no parent and not attached, because the list attaches it
        // itself. Its holder is stored in the tag so a recycled convertView skips inflation and
        // lookups.
        if (view == null) {
            PeriodItemBinding binding = PeriodItemBinding.inflate(
                    (LayoutInflater) this.activity.getSystemService(LayoutInflater.class),
                    null,
                    false);
            view = binding.getRoot();
            holder = new ChildViewHolder(binding);
            view.setTag(holder);
        } else
            holder = (ChildViewHolder) view.getTag();

        holder.titleView.setText(data.getTitle());
        // AppUtils.formatText fills the translated template with the unfinished-evaluation count
        // as text.
        String unfinishedMsg = AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-287309001330109L)),
                String.valueOf(data.getUnfinishedEvaluations()));
        holder.unfinishedView.setText(unfinishedMsg);


        String objectivesMsg = AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-287407785577917L)),
                String.valueOf(data.getUnfinishedEvaluations()));
        // The objectives line is the formatted count followed by the start and end objective
        // dates. Each date is converted by DateUtils.reformatDate from one decoded pattern to
        // another, and the parts are joined by decoded separators.
        objectivesMsg += StringDecoder.decode(-287442145316285L) +
                DateUtils.reformatDate(data.getDateStartObjectives(), StringDecoder.decode(-287455030218173L), StringDecoder.decode(-287502274858429L)) +
                StringDecoder.decode(-287549519498685L) +
                DateUtils.reformatDate(data.getDateFinishObjectives(), StringDecoder.decode(-287566699367869L), StringDecoder.decode(-287613944008125L));
        holder.objectivesView.setText(objectivesMsg);

        String resultsMsg = AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-287661188648381L)),
                String.valueOf(data.getUnfinishedEvaluations()));
        // Built the same way as the objectives line, but with the result start and end dates.
        resultsMsg += StringDecoder.decode(-287738498059709L) +
                DateUtils.reformatDate(data.getDateStartResult(), StringDecoder.decode(-287751382961597L), StringDecoder.decode(-287798627601853L)) +
                StringDecoder.decode(-287845872242109L) +
                DateUtils.reformatDate(data.getDateFinishResult(), StringDecoder.decode(-287863052111293L), StringDecoder.decode(-287910296751549L));
        holder.resultsView.setText(resultsMsg);

        // The state icon gets the same grey tint for every state. Only the state label and its
        // color change per case.
        holder.stateIconView.setColorFilter(activity.getResources().getColor(R.color.black30), PorterDuff.Mode.SRC_ATOP);
        // Codes 0 to 9 each set a translated label and a color; for example, state 2 gets its
        // label in orange. Any other code leaves stateView unchanged, so a recycled row keeps the
        // label and color from its previous bind.
        switch (data.getState()) {
            case 0:
                holder.stateView.setText(StringUtils.translate(StringDecoder.decode(-287957541391805L)));
                holder.stateView.setTextColor(activity.getResources().getColor(R.color.blue));
                break;
            case 1:
                holder.stateView.setText(StringUtils.translate(StringDecoder.decode(-287991901130173L)));
                holder.stateView.setTextColor(activity.getResources().getColor(R.color.turquoise));
                break;
            case 2:
                holder.stateView.setText(StringUtils.translate(StringDecoder.decode(-288064915574205L)));
                holder.stateView.setTextColor(activity.getResources().getColor(R.color.orange));
                break;
            case 3:
                holder.stateView.setText(StringUtils.translate(StringDecoder.decode(-288146519952829L)));
                holder.stateView.setTextColor(activity.getResources().getColor(R.color.my_evaluations_1));
                break;
            case 4:
                holder.stateView.setText(StringUtils.translate(StringDecoder.decode(-288228124331453L)));
                holder.stateView.setTextColor(activity.getResources().getColor(R.color.green));
                break;
            case 5:
                holder.stateView.setText(StringUtils.translate(StringDecoder.decode(-288266779037117L)));
                holder.stateView.setTextColor(activity.getResources().getColor(R.color.red));
                break;
            case 6:
                holder.stateView.setText(StringUtils.translate(StringDecoder.decode(-288309728710077L)));
                holder.stateView.setTextColor(activity.getResources().getColor(R.color.pink));
                break;
            case 7:
                holder.stateView.setText(StringUtils.translate(StringDecoder.decode(-288339793481149L)));
                holder.stateView.setTextColor(activity.getResources().getColor(R.color.my_evaluations_1));
                break;
            case 8:
                holder.stateView.setText(StringUtils.translate(StringDecoder.decode(-288404217990589L)));
                holder.stateView.setTextColor(activity.getResources().getColor(R.color.red));
                break;
            case 9:
                holder.stateView.setText(StringUtils.translate(StringDecoder.decode(-288494412303805L)));
                holder.stateView.setTextColor(activity.getResources().getColor(R.color.green));
                break;
        }

        return view;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final EvaluationHeader header = (EvaluationHeader) getGroup(groupPosition);
        View view = convertView;
        GroupViewHolder holder;
        if (view == null) {
            HeaderItemBinding binding = HeaderItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), null, false);
            holder = new GroupViewHolder(binding);
            view = binding.getRoot();
            view.setTag(holder);
        } else
            holder = (GroupViewHolder) view.getTag();

        // Upper-cases the first character and lower-cases the rest, so "ANNUAL REVIEW" becomes
        // "Annual review". The title must be non-empty and non-null, or substring or the method
        // calls throw.
        String title = header.getTitle().substring(0, 1).toUpperCase() + header.getTitle().substring(1).toLowerCase();
        holder.titleView.setText(title);
        holder.titleView.setTextSize(17);

        // The help arrow appears only when a help URL is present. The click listener is set again
        // on every bind, capturing this row's header, so a recycled row opens its own URL.
        if (TextUtils.isEmpty(header.getHelpDocumentUrl()))
            holder.arrowView.setVisibility(View.GONE);
        else{
            holder.arrowView.setColorFilter(activity.getResources().getColor(R.color.Grey_500), PorterDuff.Mode.SRC_ATOP);
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeviceInfo.openUrl(activity, header.getHelpDocumentUrl());
                }
            });
        }
        return view;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The flat position is turned into a header through groups, and the header into its period
        // list through the map.
        return childrenMap.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childrenMap.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the header row's title and arrow views so rebinding a recycled row does not look them
     * up again.
     */
    public static class GroupViewHolder {

        TextViewCF titleView;
        ImageView arrowView;

        public GroupViewHolder(HeaderItemBinding binding) {
            titleView = binding.textTitle;
            arrowView = binding.imageArrow;
        }

    }

    /**
     * Caches the period row's views, taken from the binding when the row is inflated.
     */
    public static class ChildViewHolder {

        private final View rootView;
        TextView titleView;
        TextView unfinishedView;
        TextView objectivesView;
        TextView resultsView;
        TextView stateView;
        ImageView stateIconView;

        public ChildViewHolder(PeriodItemBinding binding) {
            rootView = binding.getRoot();
            titleView = binding.textTitle;
            unfinishedView = binding.textUnfinished;
            objectivesView = binding.textObjectives;
            resultsView = binding.textResults;
            stateView = binding.textState;
            stateIconView = binding.imageState;
        }

    }


}
