package items;

import com.valtevel.woworker.beans.ExternalContent;

import home.HomeActivityView;
import menu.MenuItemTag;
import navigation.NavigationHost;
import zg.ExternalSectionsFragment;

/**
 * Side menu entry that shows an external content as a page of the main screen.
 */
public class ExternalContentItem extends MenuItemTag {

    private final ExternalContent content;

    public ExternalContentItem(ExternalContent content) {
        this.content = content;
    }

    @Override
    public void open(HomeActivityView screen, NavigationHost listener) {
        screen.showFragment(ExternalSectionsFragment.newInstance(content));
    }
}
