package menu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valtevel.woworker.R;

import app.model3.MainNavigationTarget;
import app.model3.UserSession;
import events.ProfileEvent;
import home.HomeActivityView;
import navigation.NavigationHost;
import workinghours.WorkingHoursListener;

/**
 * Drives the main screen's side menu: taps on its items (each item view carries its
 * {@link MenuItemTag}), the user's entry at the top, the notification badge, and opening or
 * closing the drawer.
 */
public class MenuClickListener {

    private final Activity activity;
    private final HomeActivityView screen;
    private UserSession session;
    private NavigationMenuBuilder builder;
    private View headerView;
    private int badgeCount;
    private boolean open;
    private MainNavigationTarget workingHours;

    /**
     * The working-hours entry: shows the last working-hours entry and opens the working hours
     * through the screen's working-hours listener.
     */
    private final MenuItemTag workingHoursItem = new MenuItemTag() {
        @Override
        public void open(HomeActivityView screen, NavigationHost listener) {
            WorkingHoursListener host = screen.getNavigationListener();
            if (host != null) {
                host.openWorkingHours();
            }
        }
    };

    /**
     * @param screen  the main screen; it must be an Activity whose root view is the drawer.
     * @param session the signed-in user, may be null.
     * @param host    told of what the opened pages load.
     */
    public MenuClickListener(HomeActivityView screen, UserSession session, NavigationHost host) {
        this.screen = screen;
        this.activity = (Activity) screen;
        this.session = session;
    }

    /**
     * @return the listener of every menu item: it opens the item's tag on the screen and closes
     * the drawer.
     */
    public View.OnClickListener getClickListener() {
        return view -> {
            Object tag = view.getTag();
            if (tag instanceof MenuItemTag) {
                screen.openNavigationItem((MenuItemTag) tag);
            }
            hide();
        };
    }

    /**
     * The menu's items were just built: the user's entry is added.
     */
    public void onMenuCreated(NavigationMenuBuilder menu) {
        this.builder = menu;
        addHeader();
    }

    /**
     * The menu is complete: the badge is shown again.
     */
    public void onMenuReady(NavigationMenuBuilder menu) {
        this.builder = menu;
        menu.updateBadge(badgeCount);
        showWorkingHours();
    }

    /**
     * @return the user's entry of the menu, null until the menu is built.
     */
    public View getHeaderView() {
        return headerView;
    }

    /**
     * Shows the user's entry for the user given.
     */
    public void showSettings(UserSession user) {
        this.session = user;
        if (builder != null) {
            builder.setSession(user);
        }
        if (headerView != null) {
            headerView.setTag(new ProfileEvent(user));
            headerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the menu without the user's entry, while no user is signed in.
     */
    public void showEmpty() {
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * @param update whether there is something new.
     * @param count  the number of unread notifications, 0 hides the badge.
     */
    public void setBadge(boolean update, int count) {
        badgeCount = count;
        if (builder != null) {
            builder.updateBadge(count);
        }
    }

    /**
     * Shows the working-hours state in the menu's working-hours entry.
     */
    public void updateWorkingHours(MainNavigationTarget status) {
        this.workingHours = status;
        showWorkingHours();
    }

    /**
     * Shows a working-hours state fresh from the backend in the menu's working-hours entry.
     *
     * @param status   the state.
     * @param listener the screen the state was loaded for.
     */
    public void openWorkingHours(MainNavigationTarget status, NavigationHost listener) {
        this.workingHours = status;
        showWorkingHours();
    }

    /**
     * Adds the working-hours entry to the built menu, or updates its text when it is there.
     */
    private void showWorkingHours() {
        if (builder == null || workingHours == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        View item = content != null ? content.findViewWithTag(workingHoursItem) : null;
        if (item == null) {
            builder.addSimpleItem(workingHours.getLastEntry(), workingHoursItem);
        } else {
            TextView title = item.findViewById(R.id.title);
            if (title != null) {
                title.setText(workingHours.getLastEntry());
            }
        }
    }

    public void onMenuOpened() {
        open = true;
    }

    public void onMenuClosed() {
        open = false;
    }

    /**
     * Opens the drawer.
     */
    public void show() {
        DrawerLayout drawer = findDrawer();
        if (drawer != null) {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Closes the drawer when it is open.
     */
    public void hide() {
        DrawerLayout drawer = findDrawer();
        if (drawer != null && (open || drawer.isDrawerOpen(GravityCompat.START))) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    private void addHeader() {
        if (builder == null || session == null) {
            return;
        }
        headerView = builder.createUserItem(session.getImageUrl(), session.getFullName(), new ProfileEvent(session));
    }

    private DrawerLayout findDrawer() {
        return findDrawer(activity.findViewById(android.R.id.content));
    }

    private static DrawerLayout findDrawer(View view) {
        if (view instanceof DrawerLayout) {
            return (DrawerLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DrawerLayout found = findDrawer(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
