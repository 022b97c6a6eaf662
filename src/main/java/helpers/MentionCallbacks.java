package helpers;



/**
 * Callbacks of the mentions dialog.
 */
public class MentionCallbacks {

    private MentionCallbacks() {
    }

    /**
     * Receives the choice made in the mentions dialog.
     */
    public interface Listener {

        /**
         * @param selectedIndex index of the item chosen.
         */
        void onIndexSelected(int selectedIndex);

        /**
         * @param text text chosen.
         */
        void onTextSelected(String text);
    }
}
