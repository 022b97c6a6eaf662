/*
 * Wraps the working hour card list as Gson parses it. It also exposes a shared key constant,
 * cardsKey, whose value comes from StringDecoder.
 */
package app.model3;

import com.valtevel.woworker.beans.WorkingHourCard;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;
import strings.StringDecoder;

/**
 * Model for the working hour cards response
 */
public class WorkingHourCards extends ServiceResponse {
    public static final String cardsKey = StringDecoder.decode( -566035198971325L );
    @SerializedName("cards")
    private ArrayList<WorkingHourCard> cards = new ArrayList<>();

    public ArrayList<WorkingHourCard> getCards() {
        return cards;
    }
}
