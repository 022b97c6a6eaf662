package factory;

import androidx.fragment.app.Fragment;

import app.feed.CategoryListener;

/**
 * Builds the page an area shows for a category type.
 */
public interface PageFactory {

    /** The page for a category of this type; listener hears the page's category events. */
    Fragment createPage(int type, CategoryListener listener);
}
