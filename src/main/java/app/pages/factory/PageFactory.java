package app.pages.factory;

import app.activities.BaseFragment;
import app.feed.CategoryListener;

/**
 * Creates the page fragment shown for a category of an area.
 */

public interface PageFactory {

    /**
     * Implementations may ignore the listener; several here never attach it to the page they
     * build.
     */
    BaseFragment create(CategoryListener listener);

}
