package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An entry of the user's documents: a folder (type 0), a file (type 1) or the all-documents entry (type 2). */
public class DocumentProfile implements Serializable {

    /** Type of the entry that lists all documents. */
    private static final int TYPE_ALL_DOCUMENTS = 2;

    @SerializedName("type")
    private int type;

    @SerializedName("file_name")
    private String fileName;

    /** Path of the folder or file on the server. */
    @SerializedName("container")
    private String container;

    @SerializedName("date_time")
    private String dateTime;

    /** 1 when the user may open the folder's private documents. */
    @SerializedName("private_access")
    private int privateAccess;

    public DocumentProfile() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public String getDateTime() {
        return dateTime;
    }

    public boolean isPrivateAccess() {
        return privateAccess == 1;
    }

    public boolean isTypeAllDocuments() {
        return type == TYPE_ALL_DOCUMENTS;
    }
}
