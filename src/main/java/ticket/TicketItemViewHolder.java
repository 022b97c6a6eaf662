/*
 * Holds references to the views of one ticket list row, taken once from a TicketItemBinding so
 * binding code can set them without lookups. The row root is kept separately so an object can be
 * attached to it through setTag.
 */
package ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.customviews.TextViewEllipsable;

import databinding.TicketItemBinding;

public class TicketItemViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public ImageView avatar;
    public TextView dateText;
    public TextView statusText;
    public TextViewEllipsable descriptionText;
    public TextView typeText;
    public RelativeLayout actionContainer;
    public LinearLayout footer;
    public TextView idText;
    public TextView titleText;
    public final View rootView;

    public TicketItemViewHolder( TicketItemBinding binding) {
        super(binding.getRoot());
        rootView = binding.getRoot();
        container = binding.container;
        avatar = binding.avatar;
        titleText = binding.titleText;
        dateText = binding.dateText;
        statusText = binding.statusText;
        descriptionText = binding.descriptionText;
        typeText = binding.typeText;
        actionContainer = binding.actionContainer;
        footer = binding.footer;
        idText = binding.idText;
    }

    /**
     * Tags the row root, which is the view handed to the RecyclerView, rather than the inner
     * container.
     */
    public void setTag(Object tag) {
        rootView.setTag(tag);
    }
}
