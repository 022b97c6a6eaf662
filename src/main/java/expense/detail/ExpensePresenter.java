/*
 * Presents one expense. It restores the expense id, renders a cached copy at once, and refreshes
 * when the repository reports newer server data. The expense and its change log become list items
 * shown through a single ExpenseAdapter. That adapter's action listener turns edit, delete, share
 * and document taps into confirmation dialogs that post a comment or a status change. Repository
 * results arrive through the ExpenseDetailView methods implemented here, each of which replaces
 * the held expense and re-renders.
 */
package expense.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.ChangeLog;
import com.valtevel.woworker.beans.Expense;
import com.valtevel.woworker.beans.UserChat;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.expense.ExpenseAdapter;

import expenselist.ListItem;

import strings.StringDecoder;

import java.util.ArrayList;

import api.parser.StringUtils;

import app.model3.FormSubmitResponse;
import app.model3.UserSession;

public class ExpensePresenter implements ExpenseDetailView {
    private final ExpenseScreen view;
    private final ExpenseDataSource repository;

    private ExpenseAdapter adapter;
    private Expense expense;
    private String expenseId;

    ExpenseAdapter.ExpenseActionListener listener = new ExpenseAdapter.ExpenseActionListener() {
        @Override
        public void onViewAction(String id) {
            // The settlement section shows only for a settlement manager when a settlement exists
            // with status 2. A missing settlement hides it.
            boolean canEdit = expense.isSettlementManager() && expense.getSettlement() != null
                    && expense.getSettlement().getStatus() == 2;
            view.setSettlementVisible(canEdit);
        }

        @Override
        public void onEditAction(String id) {
            // Edit, delete and share confirmations all end in submitComment, which sends the item
            // id as the comment text.
            view.showDialog(StringUtils.translate(StringDecoder.decode(-266371035762109L)), (dialog, which) ->
                    confirmEdit(id, dialog, which));
        }

        @Override
        public void onDeleteAction(String id) {
            view.showDialog(StringUtils.translate(StringDecoder.decode(-266160582364605L)), (dialog, which) ->
                    confirmDelete(id, dialog, which));
        }

        private void confirmEdit(String id, DialogInterface dialog, int which) {
            submitComment(id);
        }

        @Override
        public void onDismiss() {
            view.openEdit(expense);
        }

        @Override
        public void onShareAction(String id) {
            view.showDialog(StringUtils.translate(StringDecoder.decode(-266276546481597L)), (dialog, which) ->
                    confirmShare(id, dialog, which));
        }

        @Override
        public void onDocumentAction(String id) {
            // Unlike the other actions, this confirmation calls reject, which sends the id as the
            // status action.
            view.showDialog(StringUtils.translate(StringDecoder.decode(-266074683018685L)), (dialog, which) ->
                    confirmReject(id, dialog, which));
        }

        private void confirmDelete(String id, DialogInterface dialog, int which) {
            submitComment(id);
        }

        private void confirmShare(String id, DialogInterface dialog, int which) {
            submitComment(id);
        }

        private void confirmReject(String id, DialogInterface dialog, int which) {
            reject(id);
        }
    };

    public ExpensePresenter(ExpenseScreen view) {
        this.view = view;
        this.repository = new ExpenseRepository(view.getContext());
        this.repository.setView(this);
    }

    @Override
    public void restoreState(Bundle args) {
        if (args != null) {
            // Without saved arguments expenseId keeps its previous value. If it was never set,
            // startLoading does nothing.
            expenseId = args.getString(StringDecoder.decode(-266040323280317L));
        }
    }

    @Override
    public void startLoading() {
        if (!TextUtils.isEmpty(expenseId)) {
            view.showLoading();
            // loadExpense returns the cached copy, or an empty response, immediately while the
            // network request runs. The fresh result arrives later through onExpenseChanged, and
            // only if it differs from the cache.
            FormSubmitResponse response = repository.loadExpense(expenseId);
            expense = response.getExpense();
            renderExpense();
        }
    }

    @Override
    public void approve() {
        // Requires a loaded expense. The result arrives through onApproved.
        repository.approveExpense(expense.getId());
    }

    @Override
    public void reloadExpense() {
        // The returned cached response is discarded here. Only a changed server result re-renders,
        // via onExpenseChanged.
        repository.loadExpense(expenseId);
    }

    @Override
    public boolean canEdit() {
        // Editing is allowed only when no settlement is attached and the signed-in user created
        // the expense.
        return expense != null && expense.getSettlement() == null
                && isOwner(expense.getUser(), repository.getUserData());
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void onApproved() {
        view.hideProgress();
        view.hideRefresh();
    }

    @Override
    public void onExpenseChanged(FormSubmitResponse response) {
        expense = response.getExpense();
        renderExpense();
    }

    @Override
    public void onExpenseLoaded(FormSubmitResponse response) {
        view.hideProgress();
        expense = response.getExpense();
        renderExpense();
    }

    @Override
    public void setStatus(String comment, boolean isApproved) {
        // Starts from the default action and switches to the approval action when isApproved is
        // true.
        String action = StringDecoder.decode(-266053208182205L);
        if (isApproved) {
            action = StringDecoder.decode(-266061798116797L);
        }
        repository.updateStatus(expense.getId(), action, comment);
    }

    private void reject(String id) {
        repository.updateStatus(expense.getId(), id, StringDecoder.decode(-266070388051389L));
    }

    @Override
    public void showMessage(String text) {
        view.showToast(text);
    }
    // Métodos privados
    private void renderExpense() {
        // The list is reset even when expense is null, so a missing expense leaves it empty.
        view.resetList();

        if (expense != null) {
            ArrayList<ListItem> items = buildItems();

            // The adapter is created and attached once. Later renders only swap its data.
            if (adapter == null) {
                adapter = new ExpenseAdapter(items, listener);
                view.setAdapter(adapter);
            } else {
                adapter.setData(items);
            }
        }
    }

    private ArrayList<ListItem> buildItems() {
        // Two header rows of types 1 and 2 both carry the expense, followed by one type-3 row per
        // change log. For example, three change logs give five items.
        ArrayList<ListItem> items = new ArrayList<>();
        items.add(new ListItem(1, expense));
        items.add(new ListItem(2, expense));

        for (ChangeLog change : expense.getChangeLogs()) {
            items.add(new ListItem(3, change));
        }

        return items;
    }

    private boolean isOwner(UserChat creator, UserSession session) {
        boolean response = false;
        // If either the creator or the session is missing, the user is not the owner.
        if (creator != null && session != null) {
            response = session.getId().equals(creator.getId());
        }
        return response;
    }

    private void submitComment(String message) {
        repository.addComment(expense.getId(), message);
    }
}
