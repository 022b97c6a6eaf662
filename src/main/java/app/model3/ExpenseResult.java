package app.model3;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Settlement;

import java.util.ArrayList;

/**
 * Expense payload of a contract response, mapped by ProfileParser.parseStatusDetail: the user's
 * settlements (/api/expenses/list_settlements).
 */
public class ExpenseResult {

    @SerializedName("settlements")
    private ArrayList<Settlement> settlements;

    public ArrayList<Settlement> getSettlements() {
        if (settlements == null) {
            settlements = new ArrayList<>();
        }
        return settlements;
    }
}
