/*
 * Holds a mode reply as Gson parses it: an int mode that is zero when the key is absent, and a
 * message whose default comes from StringDecoder.
 */
package app.model3;

import app.data.ServiceResponse;
import com.google.gson.annotations.SerializedName;
import strings.StringDecoder;

/**
 * Class to handle the mode response
 */
public class ModeResponse extends ServiceResponse {

    @SerializedName("mode")
    private int mode = 0;

    @SerializedName("mode_msg")
    private String modeMessage = StringDecoder.decode( -566430335962557L );

    public int getMode() {
        return mode;
    }

    public String getModeMessage() {
        return modeMessage;
    }
}
