/*
 * PageFactory that returns a WallFragment for the stored category and area. The caller's
 * CategoryListener is attached after construction, so the fragment already has it when create
 * returns.
 */
package app.pages.factory;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import app.activities.BaseFragment;
import app.feed.CategoryListener;
import app.feed.WallFragment;

public class GroupFormFactory implements PageFactory {

    private CompanyArea area;
    private Category category;

    public GroupFormFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        WallFragment wallFragment = WallFragment.newInstance(category, area);
        wallFragment.setCategoryListener(listener);
        return wallFragment;
    }
}
