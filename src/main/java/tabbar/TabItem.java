package tabbar;

import menu.MenuItemTag;

/**
 * An item of the bottom tab bar: its icons, title and what it opens.
 */
public class TabItem {

    private final int icon;
    private final int selectedIcon;
    private final int unreadIcon;
    private final int unreadSelectedIcon;
    private final String title;
    private final MenuItemTag tag;

    /**
     * @param icon               icon resource.
     * @param selectedIcon       icon resource when selected.
     * @param unreadIcon         icon resource with unread items, 0 for none.
     * @param unreadSelectedIcon icon resource when selected with unread items, 0 for none.
     * @param title              title of the tab.
     * @param tag                what the tab opens.
     */
    public TabItem(int icon, int selectedIcon, int unreadIcon, int unreadSelectedIcon, String title, MenuItemTag tag) {
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.unreadIcon = unreadIcon;
        this.unreadSelectedIcon = unreadSelectedIcon;
        this.title = title;
        this.tag = tag;
    }

    public int getIcon() {
        return icon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public int getUnreadIcon() {
        return unreadIcon;
    }

    public int getUnreadSelectedIcon() {
        return unreadSelectedIcon;
    }

    public String getTitle() {
        return title;
    }

    public MenuItemTag getTag() {
        return tag;
    }
}
