package app.evaluation.block;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;

import databinding.BlockCommentBinding;

import api.parser.DateUtils;
import api.parser.StringUtils;

import app.alerts2.DialogUtils;

import app.evaluations.BlockQuestionPresenter;

import app.activities.BaseActivity;

import strings.StringDecoder;

/**
 * Represents the view for block comment
 */

public class BlockCommentView extends LinearLayout {

    /**
     * Class context
     */
    private Context context;

    /**
     * Instance of period of user
     */
    private UserPeriodComplete userPeriod;

    /**
     * Instance of block of period
     */
    private PeriodBlock block;

    /**
     * Mode of the view
     */
    private int mode;

    /**
     * Class listener
     */
    private BlockQuestionPresenter listener;

    /**
     * Binding class
     */
    private BlockCommentBinding binding;

    /**
     * Constructor
     *
     * @param context    context of the view
     * @param userPeriod instance of the period
     * @param block      instance of the block
     * @param mode       mode of the view
     * @param listener   listener of the view
     */
    public BlockCommentView(Context context, UserPeriodComplete userPeriod, PeriodBlock block, int mode,
                            BlockQuestionPresenter listener) {
        super(context);

        this.context = context;
        this.userPeriod = userPeriod;
        this.block = block;
        this.mode = mode;
        this.listener = listener;

        initViews();
    }

    /**
     * Init views of the view
     */
    private void initViews() {
        binding = BlockCommentBinding.inflate((LayoutInflater) getContext().getSystemService(LayoutInflater.class), this, true);
        // Author, menu and action parts of the comment layout are hidden; only title, text and
        // date are shown.
        binding.authorImage.setVisibility(GONE);
        binding.authorName.setVisibility(GONE);
        binding.menuButton.setVisibility(GONE);
        binding.actionsLayout.setVisibility(GONE);

        binding.titleText.setText(StringUtils.translate(StringDecoder.decode(-281691184106941L)));

        binding.commentText.setText(block.getComment());
        // The date is formatted from the block's comment date with a fixed pattern.
        binding.dateText.setText(DateUtils.formatDate(block.getCommentDate(), StringDecoder.decode(-281755608616381L)));

        // Editing is enabled only when all of these hold: mode 207, canComment 1, isWithinRange
        // true for the period's result start and finish dates, and period state 1 or 3. Otherwise
        // no click listener is set and the comment stays read-only.
        if (mode == 207 && block.getCanComment() == 1 &&
                DateUtils.isWithinRange(userPeriod.getDateStartResultDate(), userPeriod.getDateFinishResultDate()) &&
                (userPeriod.getState() == 1 || userPeriod.getState() == 3)) {
            binding.commentLayout.setOnClickListener(BlockCommentView.this::onCommentClick);
        }
    }

    private void onCommentClick(View view) {
        // Prefills the dialog with the text shown on screen rather than reading block.getComment()
        // again.
        DialogUtils.showBlockQuestionCommentDialog((BaseActivity) context, true, binding.commentText.getText().toString(), StringUtils.translate(StringDecoder.decode(-281828623060413L)),
                StringUtils.translate(StringDecoder.decode(-281850097896893L)), StringUtils.translate(StringDecoder.decode(-281948882144701L)),
                listener, block.getId(), block.getBlockQuestions());
    }
}
