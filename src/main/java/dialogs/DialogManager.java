package dialogs;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens listening to dialog results and the dialogs open, so results reach the
 * started screens and every open dialog can be closed at once.
 */
public final class DialogManager {

    private static final List<DialogListener> LISTENERS = new ArrayList<>();
    private static final List<Dialog> DIALOGS = new ArrayList<>();

    private DialogManager() {
    }

    public static synchronized void register(DialogListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static synchronized void unregister(DialogListener listener) {
        LISTENERS.remove(listener);
    }

    /** Remembers an open dialog until it is dismissed. */
    static synchronized void track(Dialog dialog) {
        DIALOGS.add(dialog);
        dialog.setOnDismissListener(d -> untrack(dialog));
    }

    private static synchronized void untrack(Dialog dialog) {
        DIALOGS.remove(dialog);
    }

    /** Closes every open dialog it knows. */
    public static synchronized void dismissAll() {
        for (Dialog dialog : new ArrayList<>(DIALOGS)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        DIALOGS.clear();
    }
}
