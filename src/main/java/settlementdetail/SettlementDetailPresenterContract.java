package settlementdetail;

import android.os.Bundle;

import app.model3.SettingsResponse;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Presenter of the settlement detail screen: the screen drives it and the interactor reports to
 * it.
 */
public interface SettlementDetailPresenterContract {

    /** Reads the settlement id the screen was opened with. */
    void restoreState(Bundle extras);

    void start();

    void reloadSettlement();

    void renameSettlement(String name, String settlementId);

    void showSettlement(SettingsResponse response);

    void showSettlementDetails(SettingsResponse response);

    void hideDialog();

    void showMessage(String message);

    void errorService(HappyException e);

    void finishLoading();
}
