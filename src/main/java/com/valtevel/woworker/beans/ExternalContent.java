/*
 * Holds one menu entry read by Gson: a name, icon and URL, its menu order, display flags, an
 * optional other app to open, and nested sections of the same type, so entries form a tree.
 * Integer flags are exposed as booleans that are true only for the value 1.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** Web content or another app offered in the menu, possibly split into sections. */
public class ExternalContent implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("icon")
    private String icon;

    @SerializedName("url")
    private String url;

    /** Order in the menu; null when the server sends none. */
    @SerializedName("priority")
    private Integer priority;

    /** 1 when the content is also shown in the home's scrolling action bar. */
    @SerializedName("scroll")
    private int scroll;

    @SerializedName("fullscreen_position")
    private int fullscreenPosition;

    @SerializedName("allow_rotation")
    private int allowRotation;

    @SerializedName("open_in_browser")
    private int openInBrowser;

    @SerializedName("external_app")
    private ExternalApp externalApp;

    /**
     * Each section is another ExternalContent with its own flags and possibly its own sections.
     */
    @SerializedName("sections")
    private ArrayList<ExternalContent> sections;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the boxed value, which is null when the key is missing, so unboxing it or sorting by
     * it needs a null check first.
     */
    public Integer getPriority() {
        return priority;
    }

    public int getScroll() {
        return scroll;
    }

    public int getFullscreenPosition() {
        return fullscreenPosition;
    }

    /**
     * Any value other than 1, including an absent key read as 0, gives false; isOpenInBrowser
     * below follows the same rule.
     */
    public boolean isAllowRotation() {
        return allowRotation == 1;
    }

    public boolean isOpenInBrowser() {
        return openInBrowser == 1;
    }

    public ExternalApp getExternalApp() {
        return externalApp;
    }

    /**
     * Creates an empty list on first call when the JSON had none, so a leaf entry yields an empty
     * list rather than null.
     */
    public ArrayList<ExternalContent> getSections() {
        if (sections == null) {
            sections = new ArrayList<>();
        }
        return sections;
    }
}
