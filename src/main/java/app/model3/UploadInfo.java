package app.model3;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Expense;

import java.util.ArrayList;

/**
 * Expenses listed for a settlement, mapped by ProfileParser.parseUploadInfo.
 */
public class UploadInfo {

    @SerializedName("expenses")
    private ArrayList<Expense> expenses;

    /** Never null: a missing list reads as an empty one. */
    public ArrayList<Expense> getExpenses() {
        if (expenses == null) {
            expenses = new ArrayList<>();
        }
        return expenses;
    }
}
