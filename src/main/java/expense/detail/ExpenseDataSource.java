/*
 * Data operations the expense detail presenter calls: loading, approving, commenting and changing
 * status, plus reading the current session and registering the callback view.
 */
package expense.detail;

import app.model3.FormSubmitResponse;
import app.model3.UserSession;

public interface ExpenseDataSource {
    FormSubmitResponse loadExpense(String expenseId);

    void approveExpense(String expenseId);

    void addComment(String expenseId, String message);

    UserSession getUserData();

    void setView(ExpenseDetailView view);

    void updateStatus(String expenseId, String action, String comment);
}
