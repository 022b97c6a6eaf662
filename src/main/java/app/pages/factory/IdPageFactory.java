/*
 * PageFactory that opens a category page by id. create passes category.getId() to
 * CategoryPageFragment.newInstance. The category given to the constructor must therefore be
 * non-null, or create throws.
 */
package app.pages.factory;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import app.activities.BaseFragment;
import categorypage.CategoryPageFragment;
import app.feed.CategoryListener;

public class IdPageFactory implements PageFactory {

    private final CompanyArea area;
    private final Category category;

    public IdPageFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        return CategoryPageFragment.newInstance(category.getId());
    }

}
