/*
 * Pair of hooks for reporting that progress is shown or hidden.
 */
package app.activities;

public interface ProgressCallback {
    void onShow();
    void onHide();
}
