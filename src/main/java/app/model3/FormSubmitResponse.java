package app.model3;

import app.data.ServiceResponse;
import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Expense;

/**
 * Expense detail response, mapped from the whole envelope by ProfileParser.parseSkillInfo.
 */
public class FormSubmitResponse extends ServiceResponse {

    /** The expense; null until a response carries one. */
    @SerializedName("expense")
    private Expense expense;

    public Expense getExpense() {
        return expense;
    }
}
