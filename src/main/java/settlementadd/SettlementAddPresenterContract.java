package settlementadd;

import android.os.Bundle;

import app.model3.UploadInfo;
import com.valtevel.woworker.beans.Settlement;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Presenter of the add/edit settlement screen; implemented by SettlementAddPresenter.
 */
public interface SettlementAddPresenterContract {

    /** Reads the settlement being edited, if any. */
    void restoreState(Bundle extras);

    void start();

    void submit();

    void onExpensesLoaded(UploadInfo response, int type);

    void onSettlementSaved(Settlement settlement);

    void showMessage(String message);

    void errorService(HappyException e);

    void finishLoading();
}
