package helpers;

import android.view.View;

/**
 * Callbacks of the chat's sticky date headers.
 */
public class ParserCallbacks {

    private ParserCallbacks() {
    }

    /**
     * Gives the header of each position of a list.
     */
    public interface Listener {

        /**
         * @return whether the item at position is a header.
         */
        boolean isHeaderAt(int position);

        /**
         * @return the position of the header of the item at position.
         */
        int findHeaderPosition(int position);

        /**
         * @return the layout of the header at position.
         */
        int getHeaderLayoutRes(int position);

        /**
         * Fills the header view with the date of the item at position.
         */
        void bindDate(View dateView, int position);
    }
}
