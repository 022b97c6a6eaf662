package events;

import com.valtevel.woworker.beans.CompanyArea;

import app.model3.UserSession;
import app.wall2.WallTabsFragment;
import home.HomeActivityView;
import menu.MenuItemTag;
import navigation.NavigationHost;

/**
 * Opens an area's page (its tabs of categories).
 */
public class AreaEvent extends MenuItemTag {

    private final CompanyArea area;
    private final boolean focusSearch;
    private final boolean openNotifications;
    private final int tabSelected;

    /**
     * Opens the area on its first tab.
     *
     * @param area    the area.
     * @param session the signed-in user's session.
     */
    public AreaEvent(CompanyArea area, UserSession session) {
        this(area, session, false, false, -1);
    }

    /**
     * @param area              the area.
     * @param session           the signed-in user's session.
     * @param focusSearch       whether the page opens with its search focused.
     * @param openNotifications whether the page opens its notifications.
     * @param tabSelected       the tab to select, -1 for the first.
     */
    public AreaEvent(CompanyArea area, UserSession session, boolean focusSearch, boolean openNotifications, int tabSelected) {
        this.area = area;
        this.focusSearch = focusSearch;
        this.openNotifications = openNotifications;
        this.tabSelected = tabSelected;
    }

    @Override
    public CompanyArea getArea() {
        return area;
    }

    @Override
    public void open(HomeActivityView screen, NavigationHost listener) {
        WallTabsFragment fragment = WallTabsFragment.newInstance(area, focusSearch, openNotifications, false, tabSelected, null);
        fragment.setListener(listener);
        screen.showFragment(fragment);
    }
}
