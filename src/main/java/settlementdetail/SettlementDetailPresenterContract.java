package settlementdetail;

import android.os.Bundle;

import settlement.SettlementView;

/**
 * Presenter of the settlement detail screen: the screen drives it, and the interactor reports to
 * it through the {@link SettlementView} callbacks.
 */
public interface SettlementDetailPresenterContract extends SettlementView {

    /** Reads the settlement id the screen was opened with. */
    @Override
    void restoreState(Bundle extras);

    /** Shows the stored settlement, if any, and asks the server for the current one. */
    void start();

    /** Asks the server for the settlement again, after it was changed on another screen. */
    void reloadSettlement();

    /** Sends the new name of the settlement. */
    void renameSettlement(String name, String settlementId);
}
