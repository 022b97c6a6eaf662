/*
 * PageFactory that opens a coworker search for the stored area. create passes only the area to
 * CoworkerSearchFragment.newInstance and returns that fragment.
 */
package app.pages.factory;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import app.activities.BaseFragment;
import app.feed.CategoryListener;
import app.coworkers.CoworkerSearchFragment;

public class AreaSummaryFactory implements PageFactory {

    private CompanyArea area;
    private Category category;

    public AreaSummaryFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        return CoworkerSearchFragment.newInstance(area);
    }

}
