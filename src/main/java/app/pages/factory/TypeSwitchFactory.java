/*
 * PageFactory that picks by category type. It returns either a CategoryDetailFragment, which gets
 * the caller's listener, or a RecordListFragment, which is returned without one.
 */
package app.pages.factory;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import app.activities.BaseFragment;
import detail.CategoryDetailFragment;
import app.feed.CategoryListener;
import app.wiki.records.RecordListFragment;

public class TypeSwitchFactory implements PageFactory {

    private final CompanyArea area;
    private final Category category;

    public TypeSwitchFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        BaseFragment fragment;
        // Category type 19 opens the detail page, any other the record list
        if (19 == (category.getType())) {
            // fragment is declared as BaseFragment, so the next line casts it back to
            // CategoryDetailFragment to reach setCategoryListener.
            fragment = CategoryDetailFragment.newInstance(category, area);
            ((CategoryDetailFragment) fragment).setCategoryListener(listener);
        } else {
            // For example, a category of type 18 or 20 lands here.
            fragment = RecordListFragment.newInstance(category, area);
        }
        return fragment;
    }

}
