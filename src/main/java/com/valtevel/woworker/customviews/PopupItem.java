package com.valtevel.woworker.customviews;

/**
 * One entry of a {@link PopupView}: an id the listener switches on and the title shown.
 */
public class PopupItem {

    private int id;
    private String title;

    public PopupItem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
