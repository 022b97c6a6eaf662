/*
 * Shows or hides the validate button under a post, and passes a tap on it to the listener as a
 * request to validate that post.
 */
package app.brinonex;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.customviews.button_happy.ButtonView;
import com.valtevel.woworker.utils.AppUtils;

import databinding.ValidateLayoutBinding;
import app.model3.PostComments;
import api.parser.StringUtils;
import strings.StringDecoder;

public class ValidateViewHolder extends RecyclerView.ViewHolder {
    ButtonView validateButton;
    LinearLayout buttonContainer;

    public ValidateViewHolder(ValidateLayoutBinding binding) {
        super(binding.getRoot());
        validateButton = binding.validateButton;
        buttonContainer = binding.buttonContainer;
    }

    /**
     * Hidden when the post is disabled, not valid, already reviewed, already voted on, or of a
     * category type other than 6 or 7. Each hide also clears the click listener, so a recycled
     * holder cannot fire for an old post.
     */
    public void bind(PostComments comment, PostActionListener listener) {
        itemView.setTag(this);
        validateButton.setText(StringUtils.translate(StringDecoder.decode(-439969318899133L)));
        validateButton.setColorButton(AppUtils.primaryColor);
        if (comment.getPost().getDisabled() == 1 || !comment.getPost().isValid() || comment.getPost().isReviewed()
                || (comment.getPost().getCategoryType() != 6 && comment.getPost().getCategoryType() != 7)
                || comment.getPost().getVoted() == 1) {
            buttonContainer.setVisibility(View.GONE);
            validateButton.setVisibility(View.GONE);
            validateButton.setOnButtonClickListener(null);
        } else {
            CompanyArea area = listener.getCompanyArea();
            // A null area does not hide the button. A non-null area hides it unless both
            // interactive comments and interactive mode are enabled.
            if (area != null && (!area.isInteractiveComment() || !area.isInteractiveEnabled())) {
                buttonContainer.setVisibility(View.GONE);
                validateButton.setVisibility(View.GONE);
                validateButton.setOnButtonClickListener(null);
            } else {
                buttonContainer.setVisibility(View.VISIBLE);
                validateButton.setVisibility(View.VISIBLE);
                validateButton.setOnButtonClickListener(v -> onValidateClicked(listener, comment, v));
            }
        }
    }

    /**
     * Hands the listener the post itself, not the PostComments wrapper.
     */
    private static void onValidateClicked(PostActionListener listener, PostComments comment, View v) {
        listener.onValidateStory(comment.getPost());
    }
}
