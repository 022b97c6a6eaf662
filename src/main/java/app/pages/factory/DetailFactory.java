/*
 * PageFactory for the category detail page. create builds a CategoryDetailFragment from the stored
 * category and area, passed category first. It then sets the caller's listener on it before
 * returning.
 */
package app.pages.factory;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import app.activities.BaseFragment;
import detail.CategoryDetailFragment;
import app.feed.CategoryListener;

public class DetailFactory implements PageFactory {

    private CompanyArea area;
    private Category category;

    public DetailFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        CategoryDetailFragment fragment = CategoryDetailFragment.newInstance(category, area);
        fragment.setCategoryListener(listener);
        return fragment;
    }

}
