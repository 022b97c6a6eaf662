package com.valtevel.woworker.ui.profile.evaluations.block_detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;

import java.util.ArrayList;
import java.util.Collections;

import app.evaluation.block.BlockQuestionViewBuilder;
import app.evaluations.BlockQuestionPresenter;

/**
 * Rows of the questions of one evaluation block. Each row is an empty container that
 * BlockQuestionViewBuilder fills with the question's view. Custom questions of an editable block
 * can be dragged into a new order (see QuestionDragCallback).
 */
public class BlockDetailAdapter extends RecyclerView.Adapter<BlockDetailAdapter.QuestionViewHolder>
        implements QuestionDragCallback.QuestionListener {

    private final int evaluationType;
    private final PeriodBlock block;
    private final int position;
    private final ArrayList<BlockQuestion> questions;
    private final UserPeriodComplete period;
    private final BlockQuestionPresenter presenter;

    /**
     * position is the block's index in its period; the questions are the block's own list, so a
     * new order given by dragging is the one the block saves. The presenter receives the answers.
     */
    public BlockDetailAdapter(int evaluationType, PeriodBlock block, int position,
                              UserPeriodComplete period, BlockQuestionPresenter presenter) {
        this.evaluationType = evaluationType;
        this.block = block;
        this.position = position;
        this.questions = block.getBlockQuestions();
        this.period = period;
        this.presenter = presenter;
    }

    public int getEvaluationType() {
        return evaluationType;
    }

    public PeriodBlock getBlock() {
        return block;
    }

    public int getPosition() {
        return position;
    }

    public BlockQuestion getQuestion(int index) {
        return questions.get(index);
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new QuestionViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int index) {
        // A recycled row may still hold the view of another question.
        holder.questionLayout.removeAllViews();
        new BlockQuestionViewBuilder(holder.itemView.getContext(), period, block, questions.get(index),
                holder, index, presenter).createView();
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public void moveQuestion(QuestionViewHolder holder, int fromPosition, int toPosition) {
        Collections.swap(questions, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onQuestionSelected(QuestionViewHolder viewHolder) {
        viewHolder.itemView.setAlpha(0.6f);
    }

    @Override
    public void onQuestionDropped(QuestionViewHolder viewHolder) {
        viewHolder.itemView.setAlpha(1f);
    }

    /**
     * A question row: questionLayout receives the question's view.
     */
    public static class QuestionViewHolder extends RecyclerView.ViewHolder {

        public final ViewGroup questionLayout;

        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            questionLayout = (ViewGroup) itemView;
        }
    }
}
