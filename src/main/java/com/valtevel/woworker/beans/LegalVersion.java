package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** One version of a legal text with the responses the user gave to it. */
public class LegalVersion {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("responses")
    private ArrayList<LegalResponse> responses;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<LegalResponse> getResponses() {
        if (responses == null) {
            responses = new ArrayList<>();
        }
        return responses;
    }
}
