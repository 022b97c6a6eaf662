/*
 * Picks the view that renders a period block from the block's integer type and binds it. The
 * constructor creates one view per type, and every bindBlock call reuses it, so a second block of
 * the same type rebinds the same instance. Types 0, 2 and 3 each get their own TextQuestionView. A
 * type with no registered view returns null and nothing is bound.
 */
package app.period.block;

import android.content.Context;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;

import java.util.HashMap;

import app.evaluations.BlockQuestionPresenter;

import app.period.views.LocationBlockView;
import app.period.views.ScaleQuestionView;
import app.period.views.TextQuestionView;

public class BlockRenderer {
    private Context context;
    private HashMap<Integer, BlockView> viewsByType;

    public BlockRenderer(Context context) {
        this.context = context;
        this.registerBlocks();
    }

    private void registerBlocks() {
        viewsByType = new HashMap<>();
        viewsByType.put(0, new TextQuestionView(context));
        viewsByType.put(1, new ScaleQuestionView(context));
        viewsByType.put(2, new TextQuestionView(context));
        viewsByType.put(3, new TextQuestionView(context));
        viewsByType.put(4, new LocationBlockView(context));
    }

    public BlockView bindBlock(UserPeriodComplete periodComplete, PeriodBlock block, BlockQuestion question, int position, BlockQuestionPresenter presenter) {
        BlockView view = viewsByType.get(block.getType());
        if(view != null) {
            view.bind(periodComplete, block, question, position, presenter);
        }
        // Callers receive null for unregistered block types and must check for it.
        return view;
    }
}
