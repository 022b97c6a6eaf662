package app.evaluation.block;

import android.content.Context;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.ui.profile.evaluations.block_detail.BlockDetailAdapter;

import app.evaluations.BlockQuestionPresenter;

import app.period.block.BlockRenderer;
import app.period.block.BlockView;

/**
 * Create the views for the block questions based on its type
 */

public class BlockQuestionViewBuilder {

    /**
     * Context of the class
     */
    private Context context;

    /**
     * Instance of the period
     */
    private UserPeriodComplete userPeriod;

    /**
     * Instance of the block
     */
    private PeriodBlock block;

    /**
     * Instance of the question of block
     */
    private BlockQuestion question;

    /**
     * View to contain the block
     */
    private BlockDetailAdapter.QuestionViewHolder container;

    /**
     * Mode of the view
     */
    private int type;

    /**
     * Class listener
     */
    private BlockQuestionPresenter listener;

    /**
     * Constructor
     *
     * @param context      context of the view
     * @param userPeriod   instance of the period user
     * @param block        instance of the block
     * @param question     instance of the question
     * @param container    view to container the blocks
     * @param type         type of block question
     * @param listener     listener of the view
     */
    public BlockQuestionViewBuilder(Context context, UserPeriodComplete userPeriod, PeriodBlock block,
                                    BlockQuestion question, BlockDetailAdapter.QuestionViewHolder container, int type, BlockQuestionPresenter listener) {
        this.context = context;
        this.userPeriod = userPeriod;
        this.block = block;
        this.question = question;
        this.container = container;
        this.type = type;
        this.listener = listener;
    }

    /**
     * Return the build view of block questions
     *
     * @return built view
     */
    public BlockView createView() {
        // bindBlock may return null; then nothing is added to the holder and null is returned.
        BlockView blockQuestionView = new BlockRenderer(context)
                .bindBlock(userPeriod, block, question, type, listener);

        if (blockQuestionView != null) {
            // The view is added to the holder before its value is set.
            container.questionLayout.addView(blockQuestionView.getView());
            // -1 means no option is selected; only a real selection is written to the view, so
            // unanswered questions keep the view's default.
            if (question.getSelectedOptionId() != -1) {
                blockQuestionView.setValueResponse(question.getSelectedOptionId());
            }
        }

        // Callers must handle a null result when no view was built.
        return blockQuestionView;
    }
}
