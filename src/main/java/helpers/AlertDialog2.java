package helpers;



/**
 * Callbacks of the mentions dialog.
 */
public class AlertDialog2 {

    private AlertDialog2() {
    }

    /**
     * Receives the choice made in the mentions dialog.
     */
    public interface AlertDialogBuilder {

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
