package awards;

import app.model3.UserSession;

public interface AwardDataRepository {

    /**
     * Request the award data for the current user and the device info
     */
    void requestAwards(String categoryId, String userId);

    /**
     * Sets the view reference for callback
     */
    void setView(AwardsPresenter view);

    /**
     * Removes the locally stored value kept under the given user's key
     */
    void saveAwardId(String userId);

    /**
     * Callers here treat a null result as no session and skip the request.
     */
    UserSession getUserData();
}
