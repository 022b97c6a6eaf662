/*
 * Holds a profile card as Gson reads it: a name, an image url and a style number. It also carries
 * integer flags for white text, code type and code content visibility, a list of code contents and
 * a timestamp flag. Most flags are returned as raw integers; only the timestamp flag is turned
 * into a boolean.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A profile card (e.g. company card) with its style and codes. */
public class ProfileCard implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("style")
    private int style;

    /** 1 when the text is drawn in white. */
    @SerializedName("white_text")
    private int whiteText;

    @SerializedName("code_type")
    private int codeType;

    @SerializedName("code_content_visible")
    private int codeContentVisible;

    @SerializedName("code_contents")
    private ArrayList<DefaultContent> codeContents;

    /** 1 when the code shown carries a timestamp. */
    @SerializedName("timestamp")
    private int timestamp;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getStyle() {
        return style;
    }

    public int getWhiteText() {
        return whiteText;
    }

    public int getCodeType() {
        return codeType;
    }

    public int getCodeContentVisible() {
        return codeContentVisible;
    }

    /**
     * Creates and keeps an empty list when code_contents is missing, so the result is never null
     * and items added to it stay on the card.
     */
    public ArrayList<DefaultContent> getCodeContents() {
        if (codeContents == null) {
            codeContents = new ArrayList<>();
        }
        return codeContents;
    }

    /**
     * Only 1 gives true; 0, a missing key or any other number gives false.
     */
    public boolean hasTimestamp() {
        return timestamp == 1;
    }
}
