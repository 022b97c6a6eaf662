/*
 * PageFactory that always returns a CategoryDetailFragment for the stored category and area, with
 * the caller's listener attached. The fragment is held as StoryActions and cast to BaseFragment on
 * return.
 */
package app.pages.factory;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import app.activities.BaseFragment;
import detail.CategoryDetailFragment;
import app.feed.CategoryListener;
import app.feed.StoryActions;

public class TypeRouterFactory implements PageFactory {

    private CompanyArea area;
    private Category category;

    public TypeRouterFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        // The test below calls equals on getId(), so a null id throws NullPointerException before
        // the type is checked. An id of "-4" or a type of 12 takes the first arm.
        StoryActions fragment;
        // Category id -4 and category type 12 open the detail page, as any other does
        if (category.getId().equals(String.valueOf(-4))
                || 12 == category.getType()) {
            fragment = CategoryDetailFragment.newInstance(category, area);
            fragment.setCategoryListener(listener);
        } else {
            fragment = CategoryDetailFragment.newInstance(category, area);
            fragment.setCategoryListener(listener);
        }
        // The cast needs CategoryDetailFragment to be a BaseFragment, or it fails at run time.
        return (BaseFragment) fragment;
    }
}
