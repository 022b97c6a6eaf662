/*
 * Composite view holding a block's save and submit buttons. The constructor stores the period,
 * block, mode and flags, then initViews inflates the binding, colours both buttons, wires their
 * clicks and sets their visibility. Clicks pass through listener.hasChanges and confirmation or
 * comment dialogs before calling updateQuestions or saveAnswers with the block's id and questions.
 * The context is cast to BaseActivity for those dialogs.
 */
package app.evaluation.block;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;

import databinding.BlockEvaluationBinding;

import api.parser.StringUtils;

import app.alerts2.DialogUtils;

import app.evaluations.BlockQuestionPresenter;

import app.activities.BaseActivity;

import strings.StringDecoder;

/**
 * Represents the composed view for block evaluation
 */

public class BlockEvaluationView extends LinearLayout {

    /**
     * Class context
     */
    private Context context;

    /**
     * Instance of user period
     */
    private UserPeriodComplete userPeriod;

    /**
     * Instance of the block
     */
    private PeriodBlock block;

    /**
     * Mode of the view
     */
    private int mode;

    /**
     * Has questions in the period
     */
    private boolean hasQuestions;

    /**
     * Indicates if you are the owner of the period
     */
    private boolean isOwner;

    /**
     * Class listener
     */
    private BlockQuestionPresenter listener;

    /**
     * Binding class
     */
    private BlockEvaluationBinding binding;

    /**
     * Constructor
     *
     * @param context      context of the view
     * @param userPeriod   instance of the period
     * @param block        instance of the block
     * @param mode         mode of the view
     * @param hasQuestions has the block or the evaluator any question
     * @param isOwner      is the evaluator the owner of the period
     * @param listener     listener of the view
     */
    public BlockEvaluationView(Context context, UserPeriodComplete userPeriod, PeriodBlock block, int mode,
                               boolean hasQuestions, boolean isOwner, BlockQuestionPresenter listener) {
        // Every field must be assigned before initViews runs, because visibility and the click
        // handlers read block, mode, userPeriod and the flags.
        super(context);
        this.context = context;
        this.userPeriod = userPeriod;
        this.block = block;
        this.mode = mode;
        this.hasQuestions = hasQuestions;
        this.isOwner = isOwner;
        this.listener = listener;

        initViews();
    }

    /**
     * Display or hide the buttons
     */
    private void updateVisibility(){
        // Save appears only in mode 207 on a block with canEdit 1. Example: an owner of a block
        // with zero questions gets no save button.
        if (mode == 207 && block.getCanEdit() == 1){
            if (isOwner){
                if (block.getBlockQuestions().size() > 0){
                    binding.saveButton.setVisibility(VISIBLE);
                }else{
                    binding.saveButton.setVisibility(GONE);
                }
            }else{
                // A non-owner sees save when hasQuestions is true, even if the block's own
                // question list is empty; otherwise the block needs at least one question.
                if (hasQuestions){
                    binding.saveButton.setVisibility(VISIBLE);
                }else{
                    if (block.getBlockQuestions().size() > 0){
                        binding.saveButton.setVisibility(VISIBLE);
                    }else{
                        binding.saveButton.setVisibility(GONE);
                    }
                }
            }
        }else{
            binding.saveButton.setVisibility(GONE);
        }

        // Submit depends on mode, period state and block type, not on canEdit. For example, mode
        // 207 with state 3 and type 1 shows it, while type 2 never does.
        if(mode == 207 &&
                (userPeriod.getState() == 1 || userPeriod.getState() == 3) &&
                block.getType() != 2){
            binding.submitButton.setVisibility(VISIBLE);
        }else{
            binding.submitButton.setVisibility(GONE);
        }
    }

    /**
     * Init of the view
     */
    private void initViews() {
        // Inflating attaches the layout to this LinearLayout. It must come first, since every
        // later step uses binding.
        binding = BlockEvaluationBinding.inflate((LayoutInflater) getContext().getSystemService(LayoutInflater.class), this, true);

        binding.saveButton.setText(StringUtils.translate(StringDecoder.decode(-282657551748541L)));
        binding.submitButton.setText(StringUtils.translate(StringDecoder.decode(-282679026585021L)));

        // Colours and listeners are set before visibility, so a hidden button is still fully
        // configured.
        applyColors();
        setupClickListeners();
        updateVisibility();
    }

    /**
     * Setup click listeners for the buttons
     */
    private void setupClickListeners(){
        binding.saveButton.setOnButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without changes, no dialog opens and a short toast is shown instead.
                if (listener.hasChanges()){
                    DialogUtils.showConfirmDialog((BaseActivity) context, StringUtils.translate(StringDecoder.decode(-281373356527037L)),
                            StringUtils.translate(StringDecoder.decode(-281394831363517L)), StringUtils.translate(StringDecoder.decode(-281489320644029L)), StringUtils.translate(StringDecoder.decode(-281510795480509L)),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Runs only on the dialog's positive action; it sends the
                                    // block's current questions.
                                    listener.updateQuestions(block.getId(), block.getBlockQuestions());
                                }
                            });
                }else{
                    Toast.makeText(context, StringUtils.translate(StringDecoder.decode(-281540860251581L)), Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.submitButton.setOnButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit follows three paths once there are changes: a comment dialog, a confirm
                // dialog followed by saving, or a plain confirm dialog followed by saving.
                if (listener.hasChanges()){
                    if (block.getCanComment() == 1){
                        // When comments are allowed but none exists yet, the comment dialog opens
                        // with the false flag instead of a confirmation.
                        if (TextUtils.isEmpty(block.getComment())){
                            DialogUtils.showBlockQuestionCommentDialog((BaseActivity) context, false, block.getComment(), StringUtils.translate(StringDecoder.decode(-281970356981181L)),
                                    StringUtils.translate(StringDecoder.decode(-282060551294397L)), StringUtils.translate(StringDecoder.decode(-282159335542205L)),
                                    listener, block.getId(), block.getBlockQuestions());
                        }else{
                            DialogUtils.showConfirmDialog((BaseActivity) context, StringUtils.translate(StringDecoder.decode(-282180810378685L)),
                                    StringUtils.translate(StringDecoder.decode(-282202285215165L)), StringUtils.translate(StringDecoder.decode(-282292479528381L)),
                                    StringUtils.translate(StringDecoder.decode(-282313954364861L)), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The existing comment is sent along with the answers.
                                            listener.saveAnswers(block.getComment(), block.getId(), block.getBlockQuestions());
                                        }
                                    });
                        }
                    }else{
                        // When comments aren't allowed, the current comment, which may be null or
                        // empty, is still passed to saveAnswers.
                        DialogUtils.showConfirmDialog((BaseActivity) context, StringUtils.translate(StringDecoder.decode(-282344019135933L)),
                                StringUtils.translate(StringDecoder.decode(-282365493972413L)), StringUtils.translate(StringDecoder.decode(-282455688285629L)),
                                StringUtils.translate(StringDecoder.decode(-282477163122109L)), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        listener.saveAnswers(block.getComment(), block.getId(), block.getBlockQuestions());
                                    }
                                });
                    }
                }else{
                    Toast.makeText(context, StringUtils.translate(StringDecoder.decode(-282507227893181L)), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Apply colors to items of the composed view
     */
    private void applyColors(){
        // Both buttons share one colour taken from resources.
        int color = context.getResources().getColor(R.color.other_evaluations_1);
        binding.saveButton.setColorButton(color);
        binding.submitButton.setColorButton(color);
    }
}
