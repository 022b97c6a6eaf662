/*
 * Describes one popup menu entry: its OptionType, title, id, icon, description, color and icon
 * size. It is filled by Gson or by one of three constructors, each setting a different subset of
 * fields. Fields a constructor skips keep their defaults: null for text, 0 for color and size.
 * Only the type and id are readable, and only the title can be changed afterwards.
 */
package com.valtevel.woworker.beans;

import app.popup.OptionType;
import com.google.gson.annotations.SerializedName;

/** An entry of a popup options menu. */
public class PopupOption {

    @SerializedName("type")
    private OptionType type;

    @SerializedName("title")
    private String title;

    @SerializedName("id")
    private String id;

    /** Drawable resource id as text, or an icon url. */
    @SerializedName("icon")
    private String icon;

    @SerializedName("description")
    private String description;

    @SerializedName("color")
    private int color;

    /** Icon size in dp. */
    @SerializedName("size")
    private int size;

    public PopupOption(OptionType type, String title, String icon, String id, int color) {
        this.type = type;
        this.title = title;
        this.icon = icon;
        this.id = id;
        this.color = color;
    }

    /**
     * The only constructor that sets size; with the other two it stays 0.
     */
    public PopupOption(OptionType type, String title, String icon, int color, int size, String id) {
        this.type = type;
        this.title = title;
        this.icon = icon;
        this.color = color;
        this.size = size;
        this.id = id;
    }

    /**
     * The argument order differs from the first constructor: here id comes third and icon fifth.
     * All of them are Strings, so mixing up the order still compiles.
     */
    public PopupOption(OptionType type, String title, String id, String description, String icon, int color) {
        this.type = type;
        this.title = title;
        this.id = id;
        this.description = description;
        this.icon = icon;
        this.color = color;
    }

    public OptionType getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }
}
