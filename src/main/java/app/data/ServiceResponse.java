/*
 * Gson-mapped response envelope holding a numeric status and a message, keeping these defaults
 * when either JSON field is absent.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

import strings.StringDecoder;

import java.io.Serializable;

public class ServiceResponse implements Serializable {

    @SerializedName("status")
    private int status = 0;

    @SerializedName("msg")
    private String msg = StringDecoder.decode(-566825472953789L);

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only status 1 is success; the default 0, or values such as 2 or -1, all return false.
     */
    public boolean isStatusOk() {
        return status == 1;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
