package areamenu;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Config;

import java.util.ArrayList;
import java.util.HashMap;

import app.tabs.TabFactory;
import home.HomeActivityView;
import menu.MenuItemTag;
import tabbar.TabItem;

/**
 * The main screen's bottom tab bar (home, social, chats, profile, alerts; see
 * {@link TabFactory}). A tap opens the tab's item on the screen; the chats and alerts tabs show
 * their unread icon while there is something new.
 */
public class AreaMenu {

    /** Key of the chats tab. */
    private static final int CHATS = 1;
    /** Key of the alerts tab. */
    private static final int ALERTS = 3;
    /** Key of the home tab, present only with a home area. */
    private static final int HOME = -7;

    private final HomeActivityView screen;
    private final HashMap<Integer, TabItem> tabs;
    private final HashMap<Integer, ImageView> views = new HashMap<>();
    private final ArrayList<Integer> order = new ArrayList<>();
    private int selectedTab = Integer.MIN_VALUE;
    private boolean chatsUnread;
    private boolean alertsUnread;

    /**
     * Builds the bar at the bottom of parent.
     *
     * @param screen   the main screen; it must be a Context.
     * @param parent   the view group the bar is added to.
     * @param config   the company's config, may be null.
     * @param homeArea the area of the home tab, null for no home tab.
     * @param visible  whether the bar is shown.
     */
    public AreaMenu(HomeActivityView screen, ViewGroup parent, Config config, CompanyArea homeArea, boolean visible) {
        this.screen = screen;
        Context context = (Context) screen;
        this.tabs = new TabFactory().buildTabs(homeArea, context);
        if (tabs.containsKey(HOME)) {
            order.add(HOME);
        }
        for (int key = 0; key <= ALERTS; key++) {
            if (tabs.containsKey(key)) {
                order.add(key);
            }
        }
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        for (final Integer key : order) {
            ImageView icon = new ImageView(context);
            icon.setContentDescription(tabs.get(key).getTitle());
            icon.setOnClickListener(v -> onTabClicked(key));
            bar.addView(icon, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            views.put(key, icon);
        }
        bar.setVisibility(visible ? ViewGroup.VISIBLE : ViewGroup.GONE);
        parent.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshIcons();
    }

    /**
     * Marks the tab that opens the item's area as selected; no tab is selected for other items.
     */
    public void select(MenuItemTag item) {
        selectedTab = Integer.MIN_VALUE;
        CompanyArea area = item != null ? item.getArea() : null;
        for (Integer key : order) {
            MenuItemTag tag = tabs.get(key).getTag();
            if (tag == item || (area != null && tag.getArea() != null && area.getId() != null
                    && area.getId().equals(tag.getArea().getId()))) {
                selectedTab = key;
                break;
            }
        }
        refreshIcons();
    }

    /**
     * @return the key of the selected tab (see {@link TabFactory}), or Integer.MIN_VALUE for none.
     */
    public int getSelectedTab() {
        return selectedTab;
    }

    /**
     * Selects a tab again, as kept from an earlier bar.
     */
    public void restoreTab(int key) {
        selectedTab = key;
        refreshIcons();
    }

    /**
     * @param unreadChats the number of unread chat messages.
     */
    public void setTab(int unreadChats) {
        chatsUnread = unreadChats > 0;
        refreshIcons();
    }

    /**
     * @param hasNew whether there are new notifications.
     */
    public void setRefreshing(boolean hasNew) {
        alertsUnread = hasNew;
        refreshIcons();
    }

    private void onTabClicked(int key) {
        selectedTab = key;
        refreshIcons();
        screen.openNavigationItem(tabs.get(key).getTag());
    }

    private void refreshIcons() {
        for (Integer key : order) {
            TabItem tab = tabs.get(key);
            boolean selected = key == selectedTab;
            boolean unread = (key == CHATS && chatsUnread) || (key == ALERTS && alertsUnread);
            int icon;
            if (unread && tab.getUnreadIcon() != 0) {
                icon = selected ? tab.getUnreadSelectedIcon() : tab.getUnreadIcon();
            } else {
                icon = selected ? tab.getSelectedIcon() : tab.getIcon();
            }
            views.get(key).setImageResource(icon);
        }
    }
}
