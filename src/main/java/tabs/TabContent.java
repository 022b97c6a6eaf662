package tabs;

/**
 * A page shown in an area tab that has its own back navigation: a history to go back through, or
 * category tabs to return to.
 */
public interface TabContent {

    /**
     * @return true when the page has an earlier state to go back to.
     */
    boolean canGoBack();

    /**
     * Goes back one step inside the page.
     */
    void goBack();

    /**
     * @return true when the page shows one category and can show its category tabs again.
     */
    boolean hasCategoryTabs();

    /**
     * Shows the page's category tabs again.
     */
    void showCategoryTabs();
}
