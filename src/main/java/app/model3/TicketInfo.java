package app.model3;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Amounts;

import java.util.ArrayList;

/**
 * Time-off payload of a service response, mapped by ProfileParser.parseTicketInfo: the resume of
 * the user's expenses (/api/expenses/resume), their total in each currency.
 */
public class TicketInfo {

    @SerializedName("total")
    private ArrayList<Amounts> total;

    public ArrayList<Amounts> getTotal() {
        if (total == null) {
            total = new ArrayList<>();
        }
        return total;
    }
}
