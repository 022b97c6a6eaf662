package feed;

/**
 * Holder of the listener that input dialogs report to.
 */
public final class InputDialogCallbacks {

    /** Receives the value the user entered or picked in a dialog. */
    public interface ResultListener {
        /** value is the text or key chosen; extra is additional data, null when none. */
        void onResult(String value, String extra);
    }

    private InputDialogCallbacks() {
    }
}
