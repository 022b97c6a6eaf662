/*
 * Callbacks that LifecycleRegistry calls on each registered listener.
 */
package lifecycle;

public interface LifecycleListener {
    void onResume3();
    void onPause3();
}
