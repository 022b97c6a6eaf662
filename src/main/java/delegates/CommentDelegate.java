package delegates;

import android.view.View;

/**
 * What a sticky date header over a message list asks of the list's adapter. Implemented by
 * ChatAdapter.
 */
public interface CommentDelegate {

    /** Whether the row at position is a date header. */
    boolean isHeaderAt(int position);

    /** Position of the header above the row at position. */
    int findHeaderPosition(int position);

    /** Layout of the header at position. */
    int getHeaderLayoutRes(int position);

    /** Fills a header view with the date of the row at position. */
    void bindDate(View dateView, int position);
}
