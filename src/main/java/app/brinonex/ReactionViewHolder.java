/*
 * Binds the reactions row under a post: which of the validate, review and load-more labels appear,
 * and whether the counter is built from comments or from reactions. Visibility depends on the
 * listener's role checks and on the post's validation state. In full mode each bind sets the three
 * labels and the progress bar again, so recycled holders do not keep those settings.
 */
package app.brinonex;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.customviews.CountReactionView;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.AppUtils;

import databinding.ReactionsLayoutBinding;
import app.model3.PostComments;
import api.parser.StringUtils;
import strings.StringDecoder;

public class ReactionViewHolder extends RecyclerView.ViewHolder {
    CountReactionView reactionsView;
    TextViewCF validateLabel;
    TextViewCF reviewLabel;
    TextViewCF moreLabel;
    ProgressBar progressBar;

    public ReactionViewHolder(ReactionsLayoutBinding binding) {
        super(binding.getRoot());
        this.reactionsView = binding.reactionsView;
        this.validateLabel = binding.validateLabel;
        this.reviewLabel = binding.reviewLabel;
        this.moreLabel = binding.moreLabel;
        this.progressBar = binding.progressBar;
    }

    /**
     * Shows the progress bar, which the next bind hides, then asks the listener for more.
     */
    private void loadMoreReactions(PostActionListener listener, View v) {
        progressBar.setVisibility(View.VISIBLE);
        listener.requestMoreReactions();
    }

    public void bind(PostComments postComments, PostActionListener listener, boolean compact, boolean expanded) {
        this.itemView.setTag(this);
        // Compact mode hides the whole row and returns before any listener method is called.
        if (compact){
            validateLabel.setVisibility(View.GONE);
            reviewLabel.setVisibility(View.GONE);
            moreLabel.setVisibility(View.GONE);
            reactionsView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        validateLabel.setTextColor(AppUtils.primaryColor);
        // Needs canValidate, then approver, reviewer or at least one comment, then either no
        // manual validation or a valid post. For example, a reviewer on a manually validated post
        // that is not valid gets no label.
        if (listener.canValidate() &&
                (listener.isApprover()
                        || listener.isReviewer()
                        || postComments.getComments().size() > 0) &&
                (!postComments.getPost().isManualValidation() ||
                        (postComments.getPost().isManualValidation() && postComments.getPost().isValid())
                )

        ) {
            validateLabel.setVisibility(View.VISIBLE);
        } else {
            validateLabel.setVisibility(View.GONE);
        }
        // A null reactions list means the counter is built from the comments instead.
        if (postComments.getReactions() == null) {
            reactionsView.bindComments(postComments.getComments(), expanded);
        } else {
            reactionsView.bindReactions(postComments.getReactions(), expanded);
        }
        reactionsView.setOnClickListener(v -> showReactionsText(listener, v));
        // Shown only with zero comments, an approver or reviewer who can validate, and a post not
        // yet reviewed, under the same manual-validation rule as above.
        if (
                postComments.getComments().size() == 0 &&
                        listener.canValidate() && (listener.isApprover() || listener.isReviewer()) &&
                        !postComments.getPost().isReviewed() &&
                        (!postComments.getPost().isManualValidation() ||
                                (postComments.getPost().isManualValidation() && postComments.getPost().isValid())
                        )

        ) {
            reviewLabel.setVisibility(View.VISIBLE);
        } else {
            reviewLabel.setVisibility(View.GONE);
        }
        // The text is chosen by role. When neither role holds, the text is left as it was, but the
        // check above has already hidden the label.
        if (listener.isApprover() && listener.isReviewer()) {
            reviewLabel.setText(StringUtils.translate(StringDecoder.decode(-440317211250109L)));
        } else if (listener.isApprover()) {
            reviewLabel.setText(StringUtils.translate(StringDecoder.decode(-440368750857661L)));
        } else if (listener.isReviewer()) {
            reviewLabel.setText(StringUtils.translate(StringDecoder.decode(-440441765301693L)));
        }
        // Load-more is offered while fewer comments are held than the total, e.g. 10 of 12;
        // otherwise its click listener is cleared.
        if (postComments.getTotalComments() > postComments.getComments().size()) {
            moreLabel.setVisibility(View.VISIBLE);
            moreLabel.setOnClickListener(v -> loadMoreReactions(listener, v));
        } else {
            moreLabel.setVisibility(View.GONE);
            moreLabel.setOnClickListener(null);
        }
        progressBar.setVisibility(View.GONE);
    }

    private void showReactionsText(PostActionListener listener, View v) {
        reactionsView.setReactionsText(listener.getReactionsText());
    }

}
