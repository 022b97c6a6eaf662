package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The history of one legal text: its versions, newest first. */
public class LegalHistory {

    @SerializedName("versions")
    private ArrayList<LegalVersion> versions;

    public ArrayList<LegalVersion> getVersions() {
        if (versions == null) {
            versions = new ArrayList<>();
        }
        return versions;
    }
}
