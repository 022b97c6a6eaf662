/*
 * A menu entry that opens the profile page on the home screen for the session's user id; with a
 * null session the page gets a null id instead.
 */
package events;

import app.feed2.ProfileFragment;
import app.model3.UserSession;
import home.HomeActivityView;
import menu.MenuItemTag;
import navigation.NavigationHost;

/**
 * Opens the signed-in user's profile.
 */
public class ProfileEvent extends MenuItemTag {

    private final UserSession session;

    /**
     * @param session the signed-in user's session.
     */
    public ProfileEvent(UserSession session) {
        this.session = session;
    }

    @Override
    public void open(HomeActivityView screen, NavigationHost listener) {
        screen.showFragment(ProfileFragment.newInstance(session != null ? session.getId() : null));
    }
}
