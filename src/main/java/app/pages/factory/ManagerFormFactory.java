/*
 * PageFactory that returns a ManagerFragment built from the stored category alone. create then
 * attaches the caller's listener, so the fragment is ready to report back when returned.
 */
package app.pages.factory;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import app.activities.BaseFragment;
import app.feed.CategoryListener;
import manager.ManagerFragment;

public class ManagerFormFactory implements PageFactory {

    private final CompanyArea area;
    private final Category category;

    public ManagerFormFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        ManagerFragment managerFragment = ManagerFragment.newInstance(category);
        managerFragment.setCategoryListener(listener);
        return managerFragment;
    }
}
