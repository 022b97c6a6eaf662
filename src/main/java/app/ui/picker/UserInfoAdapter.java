/*
 * Shows a list of UserInfo entries in a RecyclerView, each row tinted with the color given at
 * construction and showing an icon loaded with Glide. onCreateViewHolder inflates the row binding,
 * onBindViewHolder hands the item at that position to the holder's bind, and bind decides whether
 * the value text is shown. setItems swaps the backing list and redraws every row.
 */
package app.ui.picker;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.DefaultContent;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.utils.AppUtils;

import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;

import databinding.ItemUserInfoBinding;

import java.util.ArrayList;

public class UserInfoAdapter extends RecyclerView.Adapter<UserInfoAdapter.UserInfoViewHolder> {

    /**
     * Tint laid over each row's background drawable in bind.
     */
    private final int color;

    private ArrayList<UserInfo> items;

    private final OnItemClickListener listener;

    public UserInfoAdapter(ArrayList<UserInfo> items, OnItemClickListener listener, int color) {
        this.items = items;
        this.listener = listener;
        this.color = color;
    }

    @NonNull
    @Override
    public UserInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemUserInfoBinding binding = ItemUserInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UserInfoViewHolder(binding);
    }

    /**
     * Keeps the passed list itself rather than a copy, then asks for a full redraw, so
     * getItemCount reads the new list at once.
     */
    public void setItems(ArrayList<UserInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull UserInfoViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class UserInfoViewHolder extends RecyclerView.ViewHolder {

        private final ItemUserInfoBinding binding;

        public UserInfoViewHolder(@NonNull ItemUserInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Maps the stored value to its label: the first DefaultContent whose key equals the value
         * supplies the text, otherwise the raw value is returned. For example, value "A" with
         * entries {"B"->"Beta", "A"->"Alpha"} gives "Alpha"; an empty values list or no matching
         * key gives "A".
         */
        private String getDisplayValue(final UserInfo userInfo) {
            String value = userInfo.getValueInfo();
            if (!userInfo.getValues().isEmpty()) {
                for (final DefaultContent defaultContent : userInfo.getValues()) {
                    if (defaultContent.getKey().equals(value)) {
                        value = defaultContent.getValue();
                        break;
                    }
                }
            }
            return value;
        }

        public void bind(final UserInfo userInfo) {
            binding.getRoot().getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            // The click handler is attached only when a listener was supplied.
            if (listener != null) {
                binding.getRoot().setOnClickListener(view -> onItemClicked(userInfo, view));
            }
            binding.icon.setVisibility(View.VISIBLE);
            Glide.with(binding.getRoot().getContext()).load(userInfo.getIcon()).into(binding.icon);
            binding.icon.setColorFilter(AppUtils.iconColor, PorterDuff.Mode.SRC_ATOP);
            // Only highlight type 2 shows the value text, with 12 dp of right padding; any other
            // type resets the padding to zero and hides the value, which matters because holders
            // are reused for other items.
            if (userInfo.getHighlightType() == 2) {
                binding.getRoot().setPadding(0, 0, DeviceInfo.dpToPx(12), 0);
                binding.value.setVisibility(View.VISIBLE);
                binding.value.setText(getDisplayValue(userInfo));
            } else {
                binding.getRoot().setPadding(0, 0, 0, 0);
                binding.value.setVisibility(View.GONE);
            }
        }

        private void onItemClicked(UserInfo item, View view) {
            listener.onItemClick(item);
        }
    }

    /**
     * Receives the UserInfo of the row that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(final UserInfo item);
    }
}
