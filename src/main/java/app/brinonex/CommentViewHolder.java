package app.brinonex;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.customviews.TextViewCF;

import databinding.CommentLayoutBinding;

/**
 * A comment row of the post detail list. container holds the comment's media; the other views
 * come from the included comment content.
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final LinearLayout contentLayout;
    public final ImageView avatarImage;
    public final TextViewCF nameText;
    public final TextViewCF dateText;
    public final ImageView iconImage;
    public final TextViewCF messageText;
    public final TextViewCF statusText;
    public final RelativeLayout attachmentLayout;
    public final ImageView attachmentImage;

    public CommentViewHolder(CommentLayoutBinding binding) {
        super(binding.getRoot());
        container = binding.container;
        contentLayout = binding.content.contentLayout;
        avatarImage = binding.content.avatarImage;
        nameText = binding.content.nameText;
        dateText = binding.content.dateText;
        iconImage = binding.content.iconImage;
        messageText = binding.content.messageText;
        statusText = binding.content.statusText;
        attachmentLayout = binding.content.attachmentLayout;
        attachmentImage = binding.content.attachmentImage;
    }

    /**
     * Clears what a previous bind left in a recycled row: media, optional views, indentation and
     * the click handler.
     */
    public void prepare() {
        container.removeAllViews();
        iconImage.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        attachmentLayout.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
        itemView.setPadding(0, itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
        itemView.setOnClickListener(null);
    }
}
