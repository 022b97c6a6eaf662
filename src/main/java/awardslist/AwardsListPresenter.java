package awardslist;

import app.model3.AwardTypesResponse;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Presenter of the award types screen; implemented by AwardsListPresenterImpl.
 */
public interface AwardsListPresenter {

    void onDataLoaded(AwardTypesResponse awardsData);

    /** Whether the screen was opened without a selected award type. */
    boolean hasNoSelection();

    void reload();

    void startLoading(String title, boolean preLoading);

    void finishLoading();

    void errorService(HappyException ex);
}
