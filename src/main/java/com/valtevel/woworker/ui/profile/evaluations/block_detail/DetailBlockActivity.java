/*
 * Shows one block of an evaluation period, lets the user answer its questions, reorder custom ones
 * by dragging, and save or submit the block. onCreate builds the presenter, restores the period
 * type, the block position and the period from the saved state or the launch extras, then
 * loadBlock builds the adapter and the drag helper from the block at that position. After a save
 * the presenter hands back the server's period through showPeriod, which rebuilds the screen from
 * it and sets the result. Every place that needs the block looks it up through getPeriodBlock, so
 * replacing period replaces the block everywhere.
 */
package com.valtevel.woworker.ui.profile.evaluations.block_detail;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.beans.BaseData;
import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.activities.BaseActivity;
import app.evaluation.block.BlockCommentView;
import app.evaluation.block.BlockEvaluationView;
import app.evaluations.BlockDetailActivityView;
import app.evaluations.BlockDetailView;
import app.evaluations.BlockQuestionPresenter;
import app.evaluations.BlockQuestionPresenterImpl;
import databinding.ActivityDetailBlockBinding;
import strings.StringDecoder;

/**
 * Detail of one block of an evaluation period, opened from DetailPeriodActivity with the period
 * type, the block's position and the period: the block's comment, its questions (answered here,
 * custom ones reordered by dragging) and the save and submit buttons. Once the block is saved,
 * it returns 140 with the period, the block and whether the block was just submitted.
 */
public class DetailBlockActivity extends BaseActivity implements BlockDetailActivityView, BlockDetailView {

    private ActivityDetailBlockBinding binding;
    private BlockQuestionPresenterImpl presenter;
    private BlockDetailAdapter adapter;
    /**
     * Kept so that a later loadBlock can detach the old helper before attaching a new one.
     */
    private ItemTouchHelper dragHelper;
    /**
     * These three fields are the whole screen state written by saveState; position indexes
     * period.getBlocks().
     */
    private int periodType;
    private int position;
    private UserPeriodComplete period;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDetailBlockBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The presenter must exist before loadBlock, because the adapter and the comment and
        // action views are all built with it.
        presenter = new BlockQuestionPresenterImpl(this);
        presenter.attachView(this);
        // After a recreation the saved bundle is used instead of the launch extras; both carry the
        // same three keys, so the same fields come back either way.
        restoreState(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
        loadBlock();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    /**
     * Reads what PeriodDetailPresenter.launchOption puts.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        // With no bundle at all the fields keep their defaults: period stays null, getPeriodBlock
        // returns null and loadBlock shows nothing.
        if (savedInstanceState != null) {
            periodType = savedInstanceState.getInt(StringDecoder.decode(-291582493789629L));
            position = savedInstanceState.getInt(StringDecoder.decode(-291634033397181L));
            period = (UserPeriodComplete) savedInstanceState.getSerializable(StringDecoder.decode(-291728522677693L));
        }
    }

    @Override
    public void saveState(Bundle outState) {
        // These keys must match the ones restoreState reads, or a recreated screen loses its
        // block.
        outState.putInt(StringDecoder.decode(-291582493789629L), periodType);
        outState.putInt(StringDecoder.decode(-291634033397181L), position);
        // The whole period is saved, including a question order changed by dragging, since the
        // adapter reorders the block's own list.
        outState.putSerializable(StringDecoder.decode(-291728522677693L), period);
    }

    @Override
    public void loadBlock() {
        PeriodBlock block = getPeriodBlock();
        // No period, or a position outside its blocks: nothing is built and any earlier adapter
        // stays in place.
        if (block == null) {
            return;
        }
        adapter = new BlockDetailAdapter(periodType, block, position, period, presenter);
        setAdapter(adapter);
        // loadBlock runs again from showPeriod; detaching the old helper first leaves only one
        // drag callback, bound to the current adapter.
        if (dragHelper != null) {
            dragHelper.attachToRecyclerView(null);
        }
        dragHelper = new ItemTouchHelper(new QuestionDragCallback(adapter));
        dragHelper.attachToRecyclerView(binding.recyclerView);
        // Position 0 scrolls to the first question when there is one; with no questions the check
        // in showBlockDetail skips the scroll.
        showBlockDetail(period, block, 0);
    }

    @Override
    public void setAdapter(BlockDetailAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * The block's name as title, its comment above the questions and its buttons below them.
     */
    @Override
    public void showBlockDetail(UserPeriodComplete userPeriodComplete, PeriodBlock periodBlock, int positionQuestion) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(periodBlock.getName());
        }
        // Both containers are emptied first because this runs on every loadBlock; without it a
        // second save would stack a second comment and button row.
        binding.commentContainer.removeAllViews();
        binding.commentContainer.addView(new BlockCommentView(this, userPeriodComplete, periodBlock, periodType, presenter));
        binding.actionsContainer.removeAllViews();
        // The boolean passed after periodType is whether the block has any questions.
        binding.actionsContainer.addView(new BlockEvaluationView(this, userPeriodComplete, periodBlock, periodType,
                !periodBlock.getBlockQuestions().isEmpty(), false, presenter));
        // For a block of 3 questions, positionQuestion 3 fails the check and nothing scrolls.
        if (positionQuestion < periodBlock.getBlockQuestions().size()) {
            binding.recyclerView.scrollToPosition(positionQuestion);
        }
    }

    /**
     * The period as the server keeps it after a saving: the screen shows it and hands it back to
     * the period detail.
     */
    @Override
    public void showPeriod(UserPeriodComplete userPeriodComplete, boolean addButtonSend) {
        // The period is replaced before loadBlock so that getPeriodBlock, here and below, reads
        // the server's copy at the same position.
        period = userPeriodComplete;
        loadBlock();
        // Hides or shows the whole actions container, save and submit views together.
        setSubmitEnabled(addButtonSend);

        Intent data = new Intent();
        data.putExtra(StringDecoder.decode(-297775836630461L), period);
        // The block is taken from the new period; it is null if the position no longer fits its
        // blocks.
        data.putExtra(StringDecoder.decode(-297866030943677L), getPeriodBlock());
        // A block no longer sendable has just been submitted.
        data.putExtra(StringDecoder.decode(-297921865518525L), !addButtonSend);
        // The result is set on every save, so the last call wins and the caller receives the
        // latest period.
        setResult(140, data);
    }

    @Override
    public void setSubmitEnabled(boolean visible) {
        binding.actionsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showStatus(int color, String status) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(status);
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
        setStatusBarColor(color);
    }

    @Override
    public void openQuestion(BlockQuestion question) {
        showQuestion(question);
    }

    @Override
    public void showQuestion(BlockQuestion question) {
        PeriodBlock block = getPeriodBlock();
        // indexOf matches with BlockQuestion.equals; a question not in the block, or no block,
        // gives -1 and no scroll.
        int index = block != null ? block.getBlockQuestions().indexOf(question) : -1;
        if (index >= 0) {
            binding.recyclerView.scrollToPosition(index);
        }
    }

    @Override
    public void showAnswer(BlockQuestion question) {
        PeriodBlock block = getPeriodBlock();
        int index = block != null ? block.getBlockQuestions().indexOf(question) : -1;
        if (index >= 0 && adapter != null) {
            // Only that row is rebound; onBindViewHolder clears the row and builds the question's
            // view again.
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * The block's comment changed: its view is drawn again.
     */
    @Override
    public void showComment(BlockQuestion question) {
        PeriodBlock block = getPeriodBlock();
        if (block != null) {
            binding.commentContainer.removeAllViews();
            binding.commentContainer.addView(new BlockCommentView(this, period, block, periodType, presenter));
        }
    }

    @Override
    public void clearAnswers() {
        if (adapter != null) {
            // Every row is rebound, so each question view is rebuilt from its current answer.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    @Override
    public UserPeriodComplete getUserPeriod() {
        return period;
    }

    @Override
    public PeriodBlock getPeriodBlock() {
        // For a period of 4 blocks, position 4 is out of range and gives null.
        if (period == null || position < 0 || position >= period.getBlocks().size()) {
            return null;
        }
        return period.getBlocks().get(position);
    }

    /**
     * This screen lists questions, not key/value items.
     */
    @Override
    public ArrayList<BaseData> getItems() {
        return new ArrayList<>();
    }

    @Override
    public BlockQuestionPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void submitBlock() {
        PeriodBlock block = getPeriodBlock();
        if (block != null) {
            // The questions go in the order the drag left them, together with the block's current
            // comment and id.
            presenter.submitAnswers(block.getComment(), block.getId(), block.getBlockQuestions());
        }
    }

    @Override
    public void startLoading(String message, boolean isEnabled) {
        // The message is set before the dialog is shown so it appears with it.
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // The same progress dialog that startLoading shows serves as the refresh indicator.
        if (isRefreshing) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void showMessage(String title) {
        Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    /**
     * Shows the message in the progress dialog; finishLoading dismisses it.
     */
    @Override
    public void showToast(String text) {
        setProgressMessage(text);
        showProgressDialog();
    }
}
