/*
 * Settlements list screen contract, adding to LoadingView the calls a presenter needs to show
 * items, a header title, empty and retry states and service errors, and to open an expense's
 * detail or close the screen.
 */
package app.mvp.expenses;

import app.model.BaseDataSource;

import com.valtevel.woworker.ui.profile.expenses.settlements_list.SettlementItem;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface SettlementsView extends LoadingView
{
    void refreshList();

    void showSettlements(SettlementItem item);

    void showRetry();

    void closeScreen();

    void showExpenseDetail(BaseDataSource mItemSelectedDataSource);

    void showHeaderTitle(String title);

    void showEmptyState();

    void hideEmptyState();

    void errorService(HappyException exception);
}
