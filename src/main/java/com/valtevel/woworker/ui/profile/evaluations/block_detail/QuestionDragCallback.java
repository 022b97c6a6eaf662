/*
 * Lets the user reorder a block's questions with a long-press drag, up and down only and with no
 * swipe, and reports each phase to the listener. onSelectedChanged reports the row that was picked
 * up, onMove reports each step as a from/to adapter position pair, and clearView reports the drop.
 * getMovementFlags decides for each row whether it can move at all, using the evaluation type,
 * block and question it reads from the listener, so the listener must be a BlockDetailAdapter.
 */
package com.valtevel.woworker.ui.profile.evaluations.block_detail;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;

public class QuestionDragCallback extends ItemTouchHelper.Callback {
    private final QuestionListener listener;
    public QuestionDragCallback(QuestionListener listener) {
        this.listener = listener;
    }

    // Solo se pueden mover las preguntas personalizadas de un bloque editable
    private boolean isDraggable(RecyclerView.ViewHolder viewHolder) {
        // The listener is cast to BlockDetailAdapter, so any other QuestionListener fails with
        // ClassCastException on the first movement-flag query.
        int type = ((BlockDetailAdapter) listener).getEvaluationType();
        PeriodBlock block = ((BlockDetailAdapter) listener).getBlock();
        ((BlockDetailAdapter) listener).getPosition();
        BlockQuestion question = ((BlockDetailAdapter) listener).getQuestion(viewHolder.getAdapterPosition());
        // A row can move only when all three hold: the evaluation type is 207, the block's edit
        // flag equals 1, and the question is custom.
        return type == 207 && block.getCanEdit() == 1 && question.isCustom();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // In the idle state there is no row being dragged, so only the start of a drag is reported
        // as a selection; instanceof also rejects a null holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof BlockDetailAdapter.QuestionViewHolder) {
                BlockDetailAdapter.QuestionViewHolder pollViewHolder = (BlockDetailAdapter.QuestionViewHolder) viewHolder;
                listener.onQuestionSelected(pollViewHolder);
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super runs first so the library resets the dragged row's drawing state before the
        // listener reacts to the drop.
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof BlockDetailAdapter.QuestionViewHolder) {
            BlockDetailAdapter.QuestionViewHolder pollViewHolder = (BlockDetailAdapter.QuestionViewHolder) viewHolder;
            listener.onQuestionDropped(pollViewHolder);
        }
    }
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (isDraggable(viewHolder)) {
            // Drag flags 3 combine ItemTouchHelper.UP (1) and DOWN (2); swipe flags are 0.
            return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
        }

        // Zero flags make the row ignore the long-press drag entirely.
        return 0;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    // Indicamos al padre el cambio de la posicion de la pregunta
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // This is called at each position the row passes during one drag, so a single gesture can
        // produce several moves. Returning true tells ItemTouchHelper the move was applied, so it
        // keeps tracking from the new position. The cast throws for any holder that is not a
        // QuestionViewHolder.
        listener.moveQuestion((BlockDetailAdapter.QuestionViewHolder) viewHolder, viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }
    public interface QuestionListener {
        void moveQuestion(BlockDetailAdapter.QuestionViewHolder holder, int fromPosition, int toPosition);

        void onQuestionSelected(BlockDetailAdapter.QuestionViewHolder viewHolder);

        void onQuestionDropped(BlockDetailAdapter.QuestionViewHolder viewHolder);
    }
}
