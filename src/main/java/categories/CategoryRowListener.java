package categories;

import com.valtevel.woworker.beans.Category;

import share.ShareListener;

/**
 * The wall screen as its category row (CategoryRowView) sees it: a tapped category filters the
 * posts, back clears the filter through reloadPosts. Implemented by WallFragment.
 */
public interface CategoryRowListener extends ShareListener {
    void filterByCategory(Category category);
}
