package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A document attached to a ticket or to a signature request. */
public class DocumentTicket implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("filename")
    private String filename;

    @SerializedName("url")
    private String url;

    /** 1 when the document is confidential and needs the user's PIN. */
    @SerializedName("confidential")
    private int confidential;

    /** PIN the user entered to open the document; set on the device. */
    private String securityPin;

    public String getName() {
        return name;
    }

    public String getFilename() {
        return filename;
    }

    public String getUrl() {
        return url;
    }

    public int getConfidential() {
        return confidential;
    }

    public String getSecurityPin() {
        return securityPin;
    }

    public void setSecurityPin(String securityPin) {
        this.securityPin = securityPin;
    }
}
