/*
 * Maps an evaluation read by Gson to its title, help document URL and list of periods; there are
 * no setters, so its content comes from the JSON alone.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** An evaluation process with its help document and its periods. */
public class Evaluation implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("help_document_url")
    private String helpDocumentUrl;

    @SerializedName("periods")
    private ArrayList<Period> periods;

    public String getTitle() {
        return title;
    }

    public String getHelpDocumentUrl() {
        return helpDocumentUrl;
    }

    /**
     * Stores a new empty list when the key was absent, so callers can loop over the periods
     * without a null check.
     */
    public ArrayList<Period> getPeriods() {
        if (periods == null) {
            periods = new ArrayList<>();
        }
        return periods;
    }
}
