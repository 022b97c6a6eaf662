package awards;

import app.model3.UserSession;
import awardslist.AwardsListPresenter;

/**
 * Loads the award types of a user; implemented by AwardsListModelImpl.
 */
public interface AwardsListModel {

    /** Loads the award types of the user with this id. */
    void loadAwards(String key);

    /** The signed-in user, or null without a session. */
    UserSession getUserData();

    void setPresenter(AwardsListPresenter view);
}
