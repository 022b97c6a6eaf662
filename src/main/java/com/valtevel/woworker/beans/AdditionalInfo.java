package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** Media and document attachments of a post; may hold a nested list of further attachments. */
public class AdditionalInfo implements Serializable {

    /** Nested attachments; null when the item carries a single document. */
    @SerializedName("data")
    private List<AdditionalInfo> data;

    @SerializedName("document_name")
    private String documentName;

    @SerializedName("document_url")
    private String documentUrl;

    @SerializedName("url")
    private String url;

    public List<AdditionalInfo> getData() {
        return data;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public String getUrl() {
        return url;
    }
}
