/*
 * Callbacks for a page's cancel, retry, start, stop, reset and finish events, for layout changes
 * and for delivered results.
 */
package app.media.callbacks;

public interface PageActionListener {
    void onCancel();
    void onRetry();
    void onLayoutChanged(int from, int to, boolean animated, boolean top);
    void onStart2();
    void onStop2();
    void onReset();
    void onFinish();
    void onResultReceived(Object data);
}
