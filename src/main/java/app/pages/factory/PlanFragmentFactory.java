/*
 * PageFactory that returns a PlanFragment built from the stored area and category, passed area
 * first. create sets no listener on the fragment.
 */
package app.pages.factory;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import app.activities.BaseFragment;
import app.feed.CategoryListener;
import plan.PlanFragment;

public class PlanFragmentFactory implements PageFactory {

    private final CompanyArea area;
    private final Category category;

    public PlanFragmentFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        return PlanFragment.newInstance(area, category);
    }
}
