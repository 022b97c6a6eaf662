/*
 * PageFactory that returns a StaticPageFragment from a no-argument newInstance call. Every create
 * call therefore asks for the same kind of page, whatever area or category was stored.
 */
package app.pages.factory;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import app.activities.BaseFragment;
import app.feed.CategoryListener;
import staticpage.StaticPageFragment;

public class StaticPageFactory implements PageFactory {

    private final CompanyArea area;
    private final Category category;

    public StaticPageFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        return StaticPageFragment.newInstance();
    }
}
