package com.valtevel.woworker.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An entry of a wiki records list. */
public class Record implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    /** Builds a record from its JSON form, as saved in the instance state. */
    public Record(String json) {
        Record parsed = new Gson().fromJson(json, Record.class);
        if (parsed != null) {
            this.id = parsed.id;
            this.title = parsed.title;
            this.image = parsed.image;
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
