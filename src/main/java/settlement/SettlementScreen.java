/*
 * Screen contract for settlements. It extends LoadingView with info messages, a loading state,
 * action dialogs, a detail list through SettlementAdapter, settlement data, a title and service
 * errors.
 */
package settlement;

import android.content.DialogInterface;

import com.valtevel.woworker.beans.Settlement;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

import settlement.list.SettlementAdapter;

public interface SettlementScreen extends LoadingView {

    void showInfo(String message);

    void showLoading();

    void hideLoading();

    void showDialogWithAction(String message, DialogInterface.OnClickListener callback);

    void showDetails(SettlementAdapter adapter);

    void showSettlementData(Settlement settlement);

    void showTitle(String title);

    void errorService(HappyException he);
}
