package navitems;

import androidx.fragment.app.Fragment;

import home.HomeActivityView;
import menu.MenuItemTag;
import navigation.NavigationHost;

/**
 * A menu item with no area: shows an empty page.
 */
public class EmptyAreaItem extends MenuItemTag {

    @Override
    public void open(HomeActivityView screen, NavigationHost listener) {
        screen.showFragment(new Fragment());
    }
}
