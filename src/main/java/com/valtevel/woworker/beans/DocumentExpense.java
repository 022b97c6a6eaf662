/*
 * Gson fills the file's URL and title from the url and title keys, and the class only exposes them
 * for reading.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A document attached to an expense. */
public class DocumentExpense implements Serializable {

    @SerializedName("url")
    private String url;

    @SerializedName("title")
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
