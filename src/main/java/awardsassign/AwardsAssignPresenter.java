package awardsassign;

/**
 * Presenter of the assign award screen.
 */
public interface AwardsAssignPresenter {

    /** Loads the awards the user may give. */
    void start();

    /** Loads them again. */
    void refresh();

    /** Gives the selected award to the receptor. */
    void assign();
}
