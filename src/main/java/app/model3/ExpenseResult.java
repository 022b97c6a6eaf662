package app.model3;

/**
 * Expense payload of a contract response, mapped by ProfileParser.parseStatusDetail.
 */
public class ExpenseResult {
}
