package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A file shown in the full-screen gallery. */
public class MultimediaFile implements Serializable {

    @SerializedName("url")
    private String url;

    /** File name or file type derived from the url. */
    @SerializedName("name")
    private String name;

    @SerializedName("downloadable")
    private boolean downloadable;

    public MultimediaFile(String url, String name, boolean downloadable) {
        this.url = url;
        this.name = name;
        this.downloadable = downloadable;
    }

    public String getUrl() {
        return url;
    }
}
