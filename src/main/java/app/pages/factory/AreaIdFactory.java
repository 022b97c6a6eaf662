/*
 * PageFactory that builds a page from the stored area's id. Each create call passes area.getId()
 * to a new AreaPageBuilder and returns the fragment it builds.
 */
package app.pages.factory;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import app.activities.BaseFragment;
import areapage.AreaPageBuilder;
import app.feed.CategoryListener;

public class AreaIdFactory implements PageFactory {

    private final CompanyArea area;
    private final Category category;

    public AreaIdFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        return new AreaPageBuilder().build(area.getId());
    }

}
