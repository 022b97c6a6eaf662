// Stand-in for FABRevealMenu (not served by any registry here): one entry of the menu, an id and a
// title. The app's listeners receive the id of the item clicked.
package com.hlab.fabrevealmenu.model;

public class FABMenuItem {
    private final int id;
    private String title;

    public FABMenuItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
