package profile;

/**
 * This interface will handle the required elements
 * for each type of option.
 */
public interface OptionActionsView {

    /**
     * This method will initialise the presenter that will handle
     * each type of Profile option.
     */
    void initPresenter();

    /**
     * This method will add the "Add Action button on the activity
     * for those specific cases.
     */
    void addActionButton();
}
