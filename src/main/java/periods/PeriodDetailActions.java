package periods;

import android.widget.ImageView;

/**
 * Actions a period detail screen offers to its adapter rows and dialogs; implemented by
 * PeriodDetailPresenter.
 */
public interface PeriodDetailActions {

    /**
     * Runs a period action: 0 loads by code, 1 with the type flag, 2 by name, 3 an item of a type.
     * The comment dialog sends its text as the key.
     */
    void dispatchAction(int action, String key, int value);

    /** Opens the list of evaluations under a key, with its name and date. */
    void openEvaluationList(String key, String name, String date);

    /** Shows an image full screen, starting from the view that shows it. */
    void openImage(ImageView imageView, String avatar);

    /** Opens a document by its URL. */
    void openDocument(String url);

    /** Opens a web address. */
    void openUrl(String url);

    /** Shows a message to the user. */
    void showMessage(String message);

    /** Reloads the period. */
    void onRefreshRequested();
}
