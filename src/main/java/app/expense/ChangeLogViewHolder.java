/*
 * Shows one ChangeLog entry by reusing the comment row layout. bind fills in the user name,
 * formatted date and description on a white background, and hides the reactions, footer and
 * divider parts of that layout.
 */
package app.expense;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.ChangeLog;

import databinding.CommentLayoutBinding;

import api.parser.DateUtils;
import api.parser.DeviceInfo;

public class ChangeLogViewHolder extends RecyclerView.ViewHolder {

    private final CommentLayoutBinding binding;

    public ChangeLogViewHolder(CommentLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }


    public void bind(ChangeLog item) {
        binding.content.container.setBackgroundResource(R.drawable.background_layout_white);
        binding.content.userName.setText(item.getUserName());
        binding.content.date.setText(DateUtils.formatDate(item.getDate()));
        binding.content.description.setText(item.getDescription());
        // Padding is DeviceInfo.dpToPx(8) on the left, right and bottom, with none on top.
        binding.content.container.setPadding(DeviceInfo.dpToPx(8), 0, DeviceInfo.dpToPx(8), DeviceInfo.dpToPx(8));

        // GONE rather than INVISIBLE, so these parts take no space.
        binding.content.reactions.setVisibility(View.GONE);
        binding.content.footer.setVisibility(View.GONE);
        binding.content.divider.setVisibility(View.GONE);

    }
}
