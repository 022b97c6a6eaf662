package events;

import app.alerts.AlertsFragment;
import app.model3.UserSession;
import home.HomeActivityView;
import menu.MenuItemTag;
import navigation.NavigationHost;

/**
 * Opens the user's alerts (notifications).
 */
public class AlertsEvent extends MenuItemTag {

    /**
     * @param session the signed-in user's session.
     */
    public AlertsEvent(UserSession session) {
    }

    @Override
    public void open(HomeActivityView screen, NavigationHost listener) {
        screen.showFragment(AlertsFragment.newInstance());
    }
}
