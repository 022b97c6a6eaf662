/*
 * Two-level list adapter. Groups come from an ordered list, and each group's rows are looked up in
 * a map keyed by the group object itself, so every group needs a map entry or getChildrenCount and
 * getChild fail on null. Group and child views are inflated once through view binding and reused
 * through holders kept in the view tag. Each child row gets a tinted icon, a link or document
 * marker, a two-tone title from buildTitle and resolveValue, and a verification badge. setData
 * swaps both collections together and refreshes the list.
 */
package app.userinfo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.DefaultContent;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.beans.UserInfoParent;
import com.valtevel.woworker.customviews.TextViewCF;

import strings.StringDecoder;

import databinding.UserInfoGroupBinding;
import databinding.UserInfoChildBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.Glide;
import api.parser.StringUtils;
import api.parser.UrlUtils;
import api.parser.UserInfoType;

public class UserInfoExpandableAdapter extends BaseExpandableListAdapter {

    private ArrayList<UserInfoParent> groups;
    private final Context context;
    /**
     * When true, getChildView hides the document icon on every row, whatever the entry type.
     */
    private final boolean readOnly;
    private final LayoutInflater inflater;
    private HashMap<UserInfoParent, ArrayList<UserInfo>> childrenByGroup;

    public UserInfoExpandableAdapter(Context context, boolean readOnly, ArrayList<UserInfoParent> groups, HashMap<UserInfoParent, ArrayList<UserInfo>> childrenByGroup) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.readOnly = readOnly;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
    }

    /**
     * Builds "title + separator + value" with two colour spans and two size spans: the title gets
     * the validation colour at 70% size, and the rest gets the description colour at full size.
     * The second span starts one character past the title, so the separator counts as one
     * character. For a title "Phone" (5 chars), the spans cover 0..5 and 6..end.
     */
    private SpannableString buildTitle(UserInfo userInfo) {
        String title = userInfo.getTitle();
        String value = resolveValue(userInfo);
        int colorDescription = context.getResources().getColor(R.color.text_normal);
        // A hidden entry gets a translated note appended after its value, and the value part
        // switches from the normal text colour to the validation colour.
        if (userInfo.isHidden()) {
            String hiddenText = StringDecoder.decode(-310660738518461L) +
                    StringUtils.translate(StringDecoder.decode(-310673623420349L)) +
                    StringDecoder.decode(-310703688191421L);
            colorDescription = context.getResources().getColor(R.color.text_color_skill_validations);
            value += hiddenText;
        }
        SpannableString spanString = new SpannableString(title + StringDecoder.decode(-310712278126013L) + value);
        spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_skill_validations)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(colorDescription), title.length() + 1, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new RelativeSizeSpan(0.7f), 0, title.length(), 0);
        spanString.setSpan(new RelativeSizeSpan(1f), title.length() + 1, spanString.length(), 0);
        return spanString;
    }

    // Maps the stored key to its display value when the field has a list of options.
    private String resolveValue(UserInfo userInfo) {
        String value = userInfo.getValueInfo();
        // With no options, or no matching key, the raw stored value is returned unchanged;
        // otherwise the first option whose key matches supplies the display text.
        if (!userInfo.getValues().isEmpty()) {
            for (DefaultContent dc : userInfo.getValues()) {
                if (dc.getKey().equals(value)) {
                    value = dc.getValue();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Keeps the given list and map themselves, which must be passed as a matching pair, then
     * notifies so the widget re-reads counts and rebinds visible rows.
     */
    public void setData(ArrayList<UserInfoParent> groups, HashMap<UserInfoParent, ArrayList<UserInfo>> childrenByGroup) {
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
        this.notifyDataSetChanged();
    }

    /**
     * Binds one entry row. It reuses a recycled view's holder when there is one, then resets every
     * part of the row so nothing carries over from the entry that used the view before.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        UserInfo child = (UserInfo) getChild(groupPosition, childPosition);

        ChildViewHolder childViewHolder;

        // This slot is used for the first time, so the row is inflated and its holder is stored in
        // the tag for later reuse.
        if (view == null) {

            UserInfoChildBinding binding = UserInfoChildBinding.inflate(inflater, parent, false);
            view = binding.getRoot();
            childViewHolder = new ChildViewHolder(binding);
            view.setTag(childViewHolder);

        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }


        if (context != null) {

            // Using the application context ties the image request to the app lifecycle rather
            // than the host screen's; the result is then tinted by the filter below.
            Glide.with(context.getApplicationContext())
                    .load(UrlUtils.buildUrl(child.getIcon(), StringDecoder.decode(-310536184466877L)))
                    .into(childViewHolder.avatarImage);

            childViewHolder.avatarImage.setColorFilter(context.getResources().getColor(R.color.profile_personal_data_1), PorterDuff.Mode.SRC_ATOP);
            childViewHolder.linkIcon.setColorFilter(context.getResources().getColor(R.color.profile_personal_data_1), PorterDuff.Mode.SRC_ATOP);
            childViewHolder.documentIcon.setColorFilter(context.getResources().getColor(R.color.profile_personal_data_1), PorterDuff.Mode.SRC_ATOP);

            // A URL takes precedence over a document, so with both set the link drawable is shown.
            // Either a document id or a document URL is enough for the document drawable; with
            // neither, the marker is removed from layout.
            if (!TextUtils.isEmpty(child.getUrl())) {
                childViewHolder.linkIcon.setVisibility(View.VISIBLE);
                childViewHolder.linkIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.wallcell_icon_url, null));
            } else if (!TextUtils.isEmpty(child.getDocument_id()) || !TextUtils.isEmpty(child.getDocument_url())) {
                childViewHolder.linkIcon.setVisibility(View.VISIBLE);
                childViewHolder.linkIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.wallcell_icon_document, null));
            } else {
                childViewHolder.linkIcon.setVisibility(View.GONE);
            }
        }

        // The edit marker appears only when editing is allowed, the entry is visible to the user,
        // and its type is one of the nine listed values; every other combination hides it.
        if (readOnly || !child.isVisibleToUser()) {
            childViewHolder.documentIcon.setVisibility(View.GONE);
        } else {
            if ((child.getType() == UserInfoType.VERIFIABLE_PRIMARY.intValue()) ||
                    (child.getType() == UserInfoType.VERIFIABLE_SECONDARY.intValue()) ||
                    (child.getType() == UserInfoType.EDITABLE_FIRST.intValue()) ||
                    (child.getType() == UserInfoType.EDITABLE_SECOND.intValue()) ||
                    (child.getType() == UserInfoType.EDITABLE_THIRD.intValue()) ||
                    (child.getType() == UserInfoType.EDITABLE_FOURTH.intValue()) ||
                    (child.getType() == 10) ||
                    (child.getType() == 11) ||
                    (child.getType() == 15)
            ) {
                childViewHolder.documentIcon.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.documentIcon.setVisibility(View.GONE);
            }
        }
        SpannableString title = buildTitle(child);
        childViewHolder.nameText.setText(title);

        // The badge needs both the verifiable flag and one of the two verifiable types, so a
        // verifiable entry of any other type gets no badge.
        if (child.isVerifiable() && (child.getType() == UserInfoType.VERIFIABLE_PRIMARY.intValue() || child.getType() == UserInfoType.VERIFIABLE_SECONDARY.intValue())) {
            String text = "";
            Drawable drawableLeft = null;
            int color;
            // Verified entries get the success colour, a translated label after a decoded prefix,
            // and a white-tinted sent icon on the left. Unverified entries get the other colour
            // and no icon.
            if (child.isVerified()) {
                color = context.getResources().getColor(R.color.info_survey);
                text = StringDecoder.decode(-310561954270653L) +
                        StringUtils.translate(StringDecoder.decode(-310570544205245L));
                drawableLeft = ResourcesCompat.getDrawable(context.getResources(), R.drawable.chatcell_icon_sent, null);
                if (drawableLeft != null) {
                    drawableLeft.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
            } else {
                color = context.getResources().getColor(R.color.survey_finished);
                text = StringUtils.translate(StringDecoder.decode(-310609198910909L));
            }
            childViewHolder.surveyText.setVisibility(View.VISIBLE);
            childViewHolder.surveyText.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            childViewHolder.surveyText.setText(text);
            // Passing a null drawable here clears an icon left behind by a verified row that used
            // this view before.
            childViewHolder.surveyText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        } else {
            childViewHolder.surveyText.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Reuses the holder the same way as getChildView. Only the first letter of the group name is
     * upper-cased, so "PERSONAL DATA" becomes "Personal data"; a null or empty name is set
     * unchanged.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        UserInfoParent group = (UserInfoParent) getGroup(groupPosition);
        String title = group.getParentName();

        GroupViewHolder groupViewHolder;

        if (view == null) {

            UserInfoGroupBinding binding = UserInfoGroupBinding.inflate(inflater, parent, false);
            view = binding.getRoot();
            groupViewHolder = new GroupViewHolder(binding);
            view.setTag(groupViewHolder);

        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }

        if (!TextUtils.isEmpty(title))
            title = title.substring(0, 1).toUpperCase() + title.substring(1).toLowerCase();
        groupViewHolder.titleText.setText(title);
        // The single-argument setTextSize works in scaled pixels, so this is 17sp.
        groupViewHolder.titleText.setTextSize(17);

        return view;
    }

    /**
     * The ids below are plain positions, which change whenever setData replaces the data.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Finds the row list by using the group object as the map key, then indexes into that list
        // with the child position.
        return childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childrenByGroup.get(groups.get(groupPosition)).size();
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

    /**
     * Caches the child row's views taken from the binding. Here it is used only as a view tag, not
     * inside a RecyclerView.
     */
    public static class ChildViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        ImageView avatarImage;
        TextViewCF nameText;
        ImageView linkIcon;
        ImageView documentIcon;
        TextView surveyText;

        public ChildViewHolder(UserInfoChildBinding binding) {
            super(binding.getRoot());
            this.rootView = binding.getRoot();
            this.avatarImage = binding.avatarImage;
            this.nameText = binding.nameText;
            this.linkIcon = binding.linkIcon;
            this.documentIcon = binding.documentIcon;
            this.surveyText = binding.surveyText;
        }
    }

    /**
     * Caches the group title view so getGroupView can reuse it through the view tag.
     */
    public static class GroupViewHolder {
        TextViewCF titleText;

        public GroupViewHolder(UserInfoGroupBinding binding) {
            this.titleText = binding.titleText;
        }
    }
}
