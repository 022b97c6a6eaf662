package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

/** A main tab of the app configuration. */
public class TabMain {

    @SerializedName("type")
    private int type;

    /** 1 when the tab is shown in the menu. */
    @SerializedName("menu_visibility")
    private int menuVisibility;

    public int getType() {
        return type;
    }

    public int getMenuVisibility() {
        return menuVisibility;
    }

    public boolean hasMenuVisibility() {
        return menuVisibility == 1;
    }
}
