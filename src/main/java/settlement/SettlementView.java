/*
 * View callbacks for a settlement: progress and loading state, restoring state from a saved
 * Bundle, messages, summary and detail display of a SettingsResponse, a dialog tied to a profile,
 * and service errors.
 */
package settlement;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.SettingsResponse;

public interface SettlementView {

    void showProgress();

    void hideProgress();

    void finishLoading();

    void restoreState(Bundle savedInstanceState);

    void showMessage(String message);

    void showSettlement(SettingsResponse registro);

    void showSettlementDetails(SettingsResponse registro);

    void showDialog(String message, String profile);

    void hideDialog();

    void errorService(HappyException he);
}
