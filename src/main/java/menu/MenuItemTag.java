package menu;

import com.valtevel.woworker.beans.CompanyArea;

import home.HomeActivityView;
import navigation.NavigationHost;

/**
 * What an item of the side menu or the tab bar opens, kept as the item view's tag.
 */
public abstract class MenuItemTag {

    /**
     * @return the area the item opens, or null for items that are not an area.
     */
    public CompanyArea getArea() {
        return null;
    }

    /**
     * Shows the item's screen in the host.
     *
     * @param screen   the main screen that shows the page.
     * @param listener told of the page's status, may be null.
     */
    public abstract void open(HomeActivityView screen, NavigationHost listener);
}
