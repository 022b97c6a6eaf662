/*
 * Feeds a FavouriteGroups data set into an expandable list: groups show their translated heading,
 * and children show a favourite's title, formatted date, text and optional image. Row views are
 * reused through their tags, which hold view bindings, so each call only rebinds values. setData
 * swaps in a new data set and tells the list to redraw. Ids are plain positions, so ids are not
 * reported as stable.
 */
package app.favourites;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtevel.woworker.beans.Favourite;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.AppUtils;

import databinding.FavouriteGroupBinding;
import databinding.FavouriteItemBinding;
import app.expandable.ExpandableAdapter;
import holder.ExpandableViewHolder;
import api.parser.DateUtils;
import api.parser.HtmlTagHandler;
import com.bumptech.glide.Glide;

public class FavouritesAdapter extends ExpandableAdapter {

    private final Activity activity;
    /**
     * Replaced by setData; every count and lookup reads through it.
     */
    private FavouriteGroups dataSet;

    public FavouritesAdapter(Activity activity, FavouriteGroups dataSet) {
        this.activity = activity;
        this.dataSet = dataSet;
    }

    @Override
    public boolean isGroupSelectable(int groupPosition) {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object getChild(int groupPos, int childPos) {
        return dataSet.getFavourite(groupPos, childPos);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The position doubles as the id, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public ExpandableViewHolder getChildHolder(int groupPosition, int childPosition, boolean isLast, View convertView, ViewGroup parent) {
        Favourite favourite = (Favourite) getChild(groupPosition, childPosition);

        ChildViewHolder holder;

        // A fresh row is inflated only when none is offered for reuse; a reused row carries its
        // ChildViewHolder in its tag.
        if (convertView == null) {
            FavouriteItemBinding binding = FavouriteItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            convertView = binding.getRoot();
            holder = new ChildViewHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.binding.txtTitle.setText(favourite.getTitle());
        holder.binding.txtDate.setText(DateUtils.formatDate(favourite.getDate()));

        formatText(holder.binding.txtText, favourite.getText(), favourite.getType());

        // Glide with the application context ties the request to the application's lifetime. The
        // else branch cancels any pending load and blanks the image, so a recycled row does not
        // keep a previous favourite's picture.
        if (!TextUtils.isEmpty(favourite.getImage())) {
            Glide.with(activity.getApplicationContext()).load(favourite.getImage()).into(holder.binding.imgImage);
        } else {
            Glide.with(activity.getApplicationContext()).clear(holder.binding.imgImage);
            holder.binding.imgImage.setImageDrawable(null);
        }

        // A new ExpandableViewHolder wraps the row on every call, even when the row itself is
        // reused.
        return new ExpandableViewHolder(convertView, true);
    }

    /**
     * Empty or null text clears the view's current text.
     */
    private void formatText(TextViewCF txtText, String text, int type) {
        if (!TextUtils.isEmpty(text)) {
            // documents show their size in megabytes
            if (type == 5) {
                txtText.setText(new StringBuilder().append(AppUtils.toMegabytes(text)).append(" MB"));
            } else if (text.contains("<p") || text.contains("<br")) {
                txtText.setText(Html.fromHtml(AppUtils.formatHtml(AppUtils.fixHtmlTags(AppUtils.cleanHtml(text.replace("&nbsp;", " ")))), null, new HtmlTagHandler()), TextView.BufferType.SPANNABLE);
            } else {
                // Anything else is shown literally, including markup that uses other tags.
                txtText.setText(text);
            }
        } else {
            txtText.setText("");
        }
    }

    @Override
    public boolean isChildSelectable2(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataSet.getChildCount(groupPosition);
    }


    @Override
    public Object getGroup(int groupPosition) {
        return dataSet.getGroupName(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return dataSet.getGroupCount();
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
    public ExpandableViewHolder getGroupHolder(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String title = (String) getGroup(groupPosition);

        GroupViewHolder holder;

        // A reused row without a tag is re-inflated as well, so a null tag is never taken as the
        // holder.
        if (convertView == null || convertView.getTag() == null) {
            FavouriteGroupBinding binding = FavouriteGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            convertView = binding.getRoot();

            holder = new GroupViewHolder(binding);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();

        }

        holder.binding.txtTitle.setText(title);
        // The group icon is always hidden for favourites headings.
        holder.binding.icon.setVisibility(View.GONE);

        return new ExpandableViewHolder(convertView, true);
    }

    /**
     * Replaces the groups and calls notifyDataSetChanged so that counts and rows are read again
     * from the new set.
     */
    public void setData(FavouriteGroups favourites) {
        this.dataSet = favourites;
        notifyDataSetChanged();
    }

    public static class GroupViewHolder {
        private final FavouriteGroupBinding binding;

        public GroupViewHolder(FavouriteGroupBinding binding) {
            this.binding = binding;
        }
    }

    public static class ChildViewHolder {
        private final FavouriteItemBinding binding;

        public ChildViewHolder(FavouriteItemBinding binding) {
            this.binding = binding;
        }
    }
}
