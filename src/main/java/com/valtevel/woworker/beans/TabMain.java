package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A main tab of the app configuration. */
public class TabMain implements Serializable {

    @SerializedName("type")
    private int type;

    /** 1 when the tab is shown in the menu. */
    @SerializedName("menu_visibility")
    private int menuVisibility;

    public int getType() {
        return type;
    }

    public boolean hasMenuVisibility() {
        return menuVisibility == 1;
    }

    /** Two tabs are the same when type and menu visibility match (UserSession.tabsChanged). */
    @Override
    public boolean equals(Object other) {
        return other instanceof TabMain && ((TabMain) other).type == type
                && ((TabMain) other).menuVisibility == menuVisibility;
    }

    @Override
    public int hashCode() {
        return 31 * type + menuVisibility;
    }
}
