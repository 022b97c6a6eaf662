package dialogs;

/**
 * A screen that hears the results of the app's dialogs while it is registered with
 * {@link DialogManager}.
 */
public interface DialogListener {

    /**
     * A dialog closed with a choice: its title, its tag and the chosen position. Returns true
     * when the listener is done with it, false to let other listeners see it too.
     */
    boolean onDialogResult(String title, String tag, int position);

    /** Shows a short message. */
    void showToast(String message);

    /** Shows a message in a dialog with the title. */
    void showDialog(String message, String title);

    /** Ends any loading shown. */
    void finishLoading();
}
