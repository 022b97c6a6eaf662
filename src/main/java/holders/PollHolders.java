package holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import polls.FeaturedRowView;

/**
 * Holder of the row that shows a {@link FeaturedRowView} (a row of featured areas or coworkers).
 */
public class PollHolders {

    /** The poll row: a frame that holds the poll view once it is bound. */
    public static class PollHolder extends RecyclerView.ViewHolder {

        private final FrameLayout container;

        public PollHolder(Context context) {
            this(new FrameLayout(context));
        }

        private PollHolder(FrameLayout container) {
            super(container);
            this.container = container;
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Shows the poll in the row, replacing any shown before; tapping the row's background
         * runs the listener.
         */
        public void bindPoll(FeaturedRowView poll, View.OnClickListener listener) {
            container.removeAllViews();
            if (poll.getParent() instanceof ViewGroup) {
                ((ViewGroup) poll.getParent()).removeView(poll);
            }
            container.addView(poll, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            container.setOnClickListener(listener);
        }
    }
}
