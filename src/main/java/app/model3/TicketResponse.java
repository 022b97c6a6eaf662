/*
 * Response model that wraps a single ticket read from the response JSON key. It has no
 * constructor, so the ticket is null until Gson sets it.
 */
package app.model3;

import app.data.ServiceResponse;

import com.valtevel.woworker.beans.Ticket;

import com.google.gson.annotations.SerializedName;

import strings.StringDecoder;

public class TicketResponse extends ServiceResponse {


    public static final String DEFAULT_TEXT = StringDecoder.decode(-566340141649341L);

    @SerializedName("response")
    private Ticket response;

    public Ticket getResponse() {
        return this.response;
    }
}
