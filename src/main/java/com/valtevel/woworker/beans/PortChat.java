package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A port of the chat server and its protocol. */
public class PortChat implements Serializable {

    @SerializedName("port")
    private String port;

    /** 1 for a secure connection. */
    @SerializedName("secure")
    private int secure;

    public PortChat(String port, int secure) {
        this.port = port;
        this.secure = secure;
    }

    public String getPort() {
        return port;
    }

    /** URL scheme prefix for this port. */
    public String protocol() {
        return secure == 1 ? "wss://" : "ws://";
    }
}
