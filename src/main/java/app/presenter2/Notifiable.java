package app.presenter2;

/**
 * A single callback that takes no arguments and returns nothing.
 */
public interface Notifiable {
    void onNotify();
}
