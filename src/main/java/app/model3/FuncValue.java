/*
 * Response model holding one string read from the func_value JSON key; until Gson sets it, the
 * field keeps a decoded default.
 */
package app.model3;

import app.data.ServiceResponse;

import com.google.gson.annotations.SerializedName;

import strings.StringDecoder;

public class FuncValue extends ServiceResponse {

    @SerializedName("func_value")
    private String funcValue;

    public FuncValue() {

        this.funcValue = StringDecoder.decode(-566108213415357L);
    }

    public String getFuncValue() {
        return this.funcValue;
    }
}
