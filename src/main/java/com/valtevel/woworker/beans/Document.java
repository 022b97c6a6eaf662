package com.valtevel.woworker.beans;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A document (file) of the app: its name, type, URL and where it belongs. */
public class Document implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("category_id")
    private int categoryId;

    @SerializedName("external_id")
    private String externalId;

    @SerializedName("name")
    private String name;

    /** File type or extension (pdf, docx, ...). */
    @SerializedName("type")
    private String type;

    @SerializedName("url")
    private String url;

    public Document() {
    }

    public String getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** Address of the file, absolute or relative to the backend. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Name of the downloaded copy in the file cache: the last path segment of the URL without its
     * query, or the document's name when there is no URL.
     */
    public String getNameCache() {
        if (TextUtils.isEmpty(url)) {
            return name;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
