package categories;

/**
 * Screen that shows a CoinHeaderView: told which option the user picked. Implemented by the coin
 * catalogue and the vacations comparison.
 */
public interface CategorySelectListener {

    /** The user picked this option of the header. */
    void onCategorySelected(Object option);

    void setRefreshing(boolean refreshing);

    void finishLoading();

    /** Shows a short message; screens without messages keep this default, which shows nothing. */
    default void showToast(String message) {
    }
}
