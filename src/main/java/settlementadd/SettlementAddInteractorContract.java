package settlementadd;

import com.valtevel.woworker.beans.Expense;

import java.util.ArrayList;

/**
 * Loads the expenses that can go in a settlement and saves it; implemented by
 * SettlementAddInteractor.
 */
public interface SettlementAddInteractorContract {

    void setPresenter(SettlementAddPresenterContract presenter);

    /** Loads the expenses of a type; settlementId is the one being edited, or empty. */
    void loadData(int type, String settlementId);

    void submitSettlement(String id, String name, ArrayList<Expense> expenses);
}
