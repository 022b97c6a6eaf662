package app.presenter3;

/**
 * Counts the messages selected in a chat screen.
 */
public class PageCounter {

    private int count;

    /**
     * @return the number of selected messages.
     */
    public int getCount() {
        return count;
    }
}
