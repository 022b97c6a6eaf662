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
    private final boolean defaultChat;
    private final boolean defaultDocuments;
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
     * @param area             the area.
     * @param session          the signed-in user's session.
     * @param defaultChat      whether the page opens on the area's chat category (a draft shared
     *                         to a chat, a link to the area's chat).
     * @param defaultDocuments whether the page opens on the area's documents category.
     * @param tabSelected      the id of the category to open, -1 for the first.
     */
    public AreaEvent(CompanyArea area, UserSession session, boolean defaultChat, boolean defaultDocuments, int tabSelected) {
        this.area = area;
        this.defaultChat = defaultChat;
        this.defaultDocuments = defaultDocuments;
        this.tabSelected = tabSelected;
    }

    @Override
    public CompanyArea getArea() {
        return area;
    }

    /**
     * The page's arguments are read by app.wall2.AreaPresenter in the order area, active tab,
     * default chat, default documents, category id and shared draft. The category tabs are active
     * for an area that has categories; an area without them (the fixed areas, whose page is one
     * fixed category) shows its fixed page instead.
     */
    @Override
    public void open(HomeActivityView screen, NavigationHost listener) {
        boolean activeTab = area != null && !area.getCategories().isEmpty();
        WallTabsFragment fragment = WallTabsFragment.newInstance(area, activeTab, defaultChat, defaultDocuments, tabSelected, null);
        fragment.setListener(listener);
        screen.showFragment(fragment);
    }
}
