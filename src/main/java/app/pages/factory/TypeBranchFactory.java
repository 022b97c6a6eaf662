/*
 * PageFactory that chooses the page by the stored category's type. create builds either a
 * CategoryDetailFragment or a WallFragment and holds it as StoryActions, so one
 * setCategoryListener call fits both. It then casts the result back to BaseFragment.
 */
package app.pages.factory;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import app.activities.BaseFragment;
import detail.CategoryDetailFragment;
import app.feed.CategoryListener;
import app.feed.StoryActions;
import app.feed.WallFragment;

public class TypeBranchFactory implements PageFactory {

    private CompanyArea area;
    private Category category;

    public TypeBranchFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        StoryActions fragment;
        // Category type 14 opens the detail page, any other the wall
        if (14 == (category.getType())) {
            // For example, a category whose getType() is 14 lands here, while 13 or 15 falls
            // through to the wall.
            fragment = CategoryDetailFragment.newInstance(category, area);
            fragment.setCategoryListener(listener);
        } else {
            fragment = WallFragment.newInstance(category, area);
            fragment.setCategoryListener(listener);
        }
        // Both fragment classes must extend BaseFragment as well as implement StoryActions, or
        // this cast throws ClassCastException at run time.
        return (BaseFragment) fragment;
    }
}
